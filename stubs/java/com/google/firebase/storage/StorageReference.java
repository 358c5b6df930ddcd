// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage is not served by the registry).
// A reference is a path in the stand-in bucket folder (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageReference {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final File bucketDir;
    private final String path;

    StorageReference(File bucketDir, String path) {
        this.bucketDir = bucketDir;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty() || segment.equals(".")) {
                continue;
            }
            if (segment.equals("..")) {
                throw new IllegalArgumentException("Invalid path: " + pathString);
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(segment);
        }
        return new StorageReference(bucketDir, joined.toString());
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot upload to the root of a bucket");
        }
        return UploadTask.start(uri, new File(bucketDir, path));
    }

    /** The URL of a stored object: its file in the bucket folder. Fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        File file = new File(bucketDir, path);
        return Tasks.call(EXECUTOR, () -> {
            if (path.isEmpty() || !file.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + path);
            }
            return Uri.fromFile(file);
        });
    }
}
