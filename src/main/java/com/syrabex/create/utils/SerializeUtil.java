/*
 * Persists Java-serialized objects in app-private files named by a key. Reads happen on the
 * calling thread. writeObject hands the write to an AsyncTask that ends in writeToFile, while
 * saveObject writes on the calling thread. readObject and writeToFile are both static synchronized
 * on the class, so a read and a write through them never overlap.
 */
package com.syrabex.create.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtil {

    /**
     * Returns null when the file is missing or cannot be read. If the stored class no longer
     * matches, a serialized null is queued to overwrite the file, so later reads return null
     * instead of failing the same way.
     */
    public synchronized static Object readObject(Context context, String key) {
        Object answer = null;
        try (FileInputStream inputStream = context.openFileInput(key)) {
            try (ObjectInputStream objectInputStream = new ObjectInputStream(inputStream)) {
                answer = objectInputStream.readObject();
            }
        } catch (Exception e) {
            if (e instanceof InvalidClassException) {
                writeObject(context, key, null);
            }
            Logger.e(e);
        }
        return answer;
    }


    public static void saveObject(Context context, String key, Object object) {
        writeToFile(context, key, object);
    }

    /**
     * Returns as soon as the task is queued, so the write may not be finished when the caller
     * continues. AsyncTask.execute must be called from the main thread.
     */
    public synchronized static void writeObject(Context context, String key, Object object) {
        FileWorkerAsyncTask asyncTask = new FileWorkerAsyncTask(context, key, object);
        asyncTask.execute();
    }

    private synchronized static void writeToFile(Context context, String key, Object object) {
        // MODE_PRIVATE replaces any existing file under this key.
        try (FileOutputStream fileOutputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        ) {
            objectOutputStream.writeObject(object);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Runs saveObject for one key and object on a background thread.
     */
    public static class FileWorkerAsyncTask extends AsyncTask<Void, Void, Void> {
        private String key;
        @SuppressLint("StaticFieldLeak")
        private Context fileContext;
        private Object object;

        public FileWorkerAsyncTask(Context context, String key, Object object) {
            this.fileContext = context;
            this.key = key;
            this.object = object;
        }

        @Override
        public Void doInBackground(Void... voids) {
            SerializeUtil.saveObject(fileContext, key, object);
            return null;
        }
    }
}
