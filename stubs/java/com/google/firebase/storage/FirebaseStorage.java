// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage is not served by the registry).
// A bucket "gs://NAME" is a folder firebase-storage/NAME under the process's temporary directory
// (java.io.tmpdir, the app's cache folder on Android); its objects are files there.
package com.google.firebase.storage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();

    private final File bucketDir;

    private FirebaseStorage(File bucketDir) {
        this.bucketDir = bucketDir;
    }

    public static synchronized FirebaseStorage getInstance(String url) {
        if (!url.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket: " + url);
        }
        String bucket = url.substring("gs://".length());
        int slash = bucket.indexOf('/');
        if (slash >= 0) {
            bucket = bucket.substring(0, slash);
        }
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("No bucket in " + url);
        }
        FirebaseStorage storage = INSTANCES.get(bucket);
        if (storage == null) {
            File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
            storage = new FirebaseStorage(new File(root, bucket));
            INSTANCES.put(bucket, storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(bucketDir, "");
    }
}
