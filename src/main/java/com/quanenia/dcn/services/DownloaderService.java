package com.quanenia.dcn.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the video downloads. While the service lives, fetch holds every download it was handed, so
 * the My Videos page can list, resume and delete them; it is closed when the service stops.
 * Each start names one download: "url" to fetch, "location" to write it to, and "download_id".
 */
public class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";

    public static Fetch fetch;

    @Override
    public void onCreate() {
        super.onCreate();
        fetch = new Fetch();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("url") && intent.hasExtra("location")) {
            final int id = intent.getIntExtra("download_id", startId);
            final String url = intent.getStringExtra("url");
            final String location = intent.getStringExtra("location");
            final Fetch current = fetch;
            current.enqueue(new Download(id, location));
            new Thread(() -> transfer(current, id, url, location), TAG + "-" + id).start();
        }
        return START_NOT_STICKY;
    }

    /**
     * Copies url into location, reporting DOWNLOADING and then COMPLETED. A transfer that fails
     * is left PAUSED, so the user can resume it from the list.
     */
    private static void transfer(Fetch current, int id, String url, String location) {
        HttpURLConnection connection = null;
        try {
            current.setStatus(id, Status.DOWNLOADING);
            connection = (HttpURLConnection) new URL(url).openConnection();
            File file = new File(location);
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);
            }
            current.setStatus(id, Status.COMPLETED);
        } catch (Exception e) {
            Log.e(TAG, "download " + id + " failed", e);
            try {
                if (!current.isClosed())
                    current.setStatus(id, Status.PAUSED);
            } catch (Exception ignored) {
            }
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        if (fetch != null)
            fetch.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
