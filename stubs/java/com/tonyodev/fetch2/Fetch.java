// Stand-in for Fetch2 (com.tonyodev.fetch2.Fetch), which the registry does not serve. It holds downloads by
// id with their statuses: paused ones can be resumed (queued again), and a deleted download is dropped along
// with its file. Queries answer on the main thread. It moves no bytes itself: whoever drives the transfer
// reports each download's progress through setStatus.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2.exception.FetchException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Fetch {

    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public synchronized Fetch enqueue(Download download) {
        checkOpen();
        if (downloads.containsKey(download.getId())) {
            throw new FetchException("Download " + download.getId() + " is already enqueued");
        }
        download.status = Status.QUEUED;
        downloads.put(download.getId(), download);
        return this;
    }

    public synchronized Fetch setStatus(int id, Status status) {
        find(id).status = status;
        return this;
    }

    public synchronized Fetch resume(int id) {
        Download download = find(id);
        if (download.status == Status.PAUSED) {
            download.status = Status.QUEUED;
        }
        return this;
    }

    /** Removes the download and deletes its file. */
    public synchronized Fetch delete(int id) {
        Download download = find(id);
        downloads.remove(id);
        download.status = Status.DELETED;
        if (download.file != null) {
            new File(download.file).delete();
        }
        return this;
    }

    public Fetch getDownloadsWithStatus(Status status, Func<List<Download>> func) {
        List<Download> matching = new ArrayList<>();
        synchronized (this) {
            checkOpen();
            for (Download download : downloads.values()) {
                if (download.status == status) {
                    matching.add(download);
                }
            }
        }
        mainHandler.post(() -> func.call(matching));
        return this;
    }

    private Download find(int id) {
        checkOpen();
        Download download = downloads.get(id);
        if (download == null) {
            throw new FetchException("No download with id " + id);
        }
        return download;
    }

    private void checkOpen() {
        if (closed) {
            throw new FetchException("This Fetch instance has been closed");
        }
    }
}
