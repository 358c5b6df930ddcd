/*
 * File helpers for downloads: existence checks, writing trick-play thumbnail data as JSON on a
 * background task, deleting a download's thumbnail and trick-play files, choosing storage
 * directories, and saving bitmaps as PNG in app-private directories. saveTrickPlayFile hands the
 * write to ThumbnailWriter. ThumbnailWriter reports the result to the FileOperationCallback only
 * after the background work finishes.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.FileOperationCallback;
import com.syrabex.downloadmanager.rest.ThumbImages;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * A null path gives false, and so does any exception while building or probing the path.
     */
    public static boolean fileExist(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                return file.exists();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Serializes a ThumbImages object to JSON in doInBackground. It reports the outcome from
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    public static class ThumbnailWriter extends AsyncTask<Void, Void, File> {
        File file;
        FileOperationCallback callback;
        ThumbImages thumbImages;

        public ThumbnailWriter(File file, ThumbImages thumbImages, FileOperationCallback callback) {
            this.file = file;
            this.thumbImages = thumbImages;
            this.callback = callback;
        }

        @Override
        public File doInBackground(Void... voids) {
            FileOutputStream writer = null;
            try {
                writer = new FileOutputStream(file);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                writer.write(new Gson().toJson(thumbImages, ThumbImages.class).getBytes());
                // Returning here still runs the finally block, so the stream is closed before the
                // file reaches onPostExecute.
                return file;
            } catch (Exception e) {
                Log.e("FileUtil", "Exception while accessing file", e);
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    Log.e("FileUtil", "Exception while accessing file", e);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(File file) {
            if (callback != null) {
                if (file == null) {
                    // A null result from doInBackground means the write failed.
                    callback.oFailure();
                } else {
                    callback.onSuccess(file);
                }
            }
        }
    }

    /**
     * The thumbnail is deleted only when deleteThumbnail is set; the trick-play file is deleted
     * whenever its path is stored. Failures are logged, not thrown.
     */
    public static void cleanDownloadFiles(DownloadItem downloadItem, boolean deleteThumbnail) {
        if (downloadItem != null) {
            try {
                File toDelete = null;
                if (deleteThumbnail) {
                    if (downloadItem.getThumbnailLocalUri() != null) {
                        toDelete = new File(downloadItem.getThumbnailLocalUri());
                        Log.i("FileUtil", "Thumbnail delete status: " + toDelete.delete());
                    }
                }
                if (downloadItem.getTrickPlayLocalUri() != null) {
                    toDelete = new File(downloadItem.getTrickPlayLocalUri());
                    Log.i("FileUtil", "Thumbnail delete status: " + toDelete.delete());
                }
            } catch (Exception e) {
                Log.e("FileUtil", "Exception in cleanDownloadFiles", e);
            }
        }
    }

    /**
     * Returns an "Offline" folder in the second external files directory, a secondary storage
     * volume. It returns null when there is only one directory or when the second is null, absent
     * or not writable.
     */
    public static File getExternalStoragePath(Context context) {
        File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);

        File file = null;
        if (externalDirs.length > 1) {
            if (externalDirs[1] != null
                    && externalDirs[1].exists()
                    && externalDirs[1].canWrite()) {
                file = new File(externalDirs[1], "Offline");
                // mkdirs also returns false when the folder already exists; the file is returned
                // either way.
                if (!file.mkdirs()) {
                    Log.e("File ", "Directory not created");
                }
            }
        }
        return file;
    }

    public static File getInternalStoragePath(Context context) {
        return context.getFilesDir();
    }

    private static final String FILE_DOWNLOAD_IMAGE = "download_image_";
    private static final String FILE_PREVIEW_IMAGE = "preview_image_";

    /**
     * Writes the bitmap as PNG to download_dir, named with the preview or download prefix plus id,
     * replacing any earlier file of that name. Returns the absolute path, or null if writing
     * fails. The quality value is ignored for lossless PNG.
     */
    public static String saveToInternalStorage(Context context, Bitmap bitmapImage, String id, boolean withPreview) {
        String name = withPreview ? FILE_PREVIEW_IMAGE : FILE_DOWNLOAD_IMAGE;
        File directory = context.getDir("download_dir", Context.MODE_PRIVATE);
        File file = new File(directory, name + id);

        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("FileUtil", "saveToInternalStorage", e);
            return null;
        }
        return file.getAbsolutePath();
    }

    private static final String FOLDER_TRICK_PLAY = "trickplay";
    private static final String FILE_TRICK_PLAY = "trickplay_image_";

    /**
     * Returns without calling the callback when any argument is missing. Otherwise the write runs
     * asynchronously and the callback hears the result later.
     */
    public static void saveTrickPlayFile(Context context, String id, ThumbImages thumbImages, FileOperationCallback callback) {
        if (context == null || id == null || thumbImages == null || callback == null || getInternalStoragePath(context) == null) {
            return;
        }
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(FOLDER_TRICK_PLAY, Context.MODE_PRIVATE);
        directory.mkdirs();
        // One file per id, so saving again for the same id overwrites it.
        File file = new File(directory, FILE_TRICK_PLAY + id);
        new ThumbnailWriter(file, thumbImages, callback).execute();
    }
}
