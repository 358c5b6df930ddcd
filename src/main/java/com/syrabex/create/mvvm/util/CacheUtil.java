/*
 * Saves bitmaps as PNG files in a named subdirectory of the app's cache directory, and finds or
 * deletes those files by name. Versioned files are named fileName + "_" + version, with every dot
 * in the version replaced by a hyphen. getFileFromCache rebuilds that same name to look a file up.
 * The versioned save first deletes every file in the directory whose name starts with fileName, so
 * only the newest version of a name is kept.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class CacheUtil {
    private Graphics graphics;
    private File fileFromCache;
    private Context context;

    /**
     * Returns the file only if it already exists, otherwise null; e.g. fileName "logo", version
     * "1.2", dirName "img" looks for "<cacheDir>/img/logo_1-2".
     */
    public File getFileFromCache(String fileName, String version, String dirName) {
        version = version.replace(".", "-");
        File dir = new File(CreateApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + dirName + File.separator);
        File myFile = new File(dir, fileName + "_" + version);
        if (myFile.exists())
            return myFile;
        else
            return null;
    }

    /**
     * Matching is by name prefix, so removing "logo" deletes "logo_1-2" and also any other file
     * starting with "logo", such as "logos_3". Each deletion result is only logged, never reported
     * to the caller.
     */
    public void removeOldFiles(String filename, String dirName) {
        File dir = new File(CreateApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + dirName + File.separator);
        if (dir.exists()) {
            // Runs only when the directory exists; if listFiles still returns null, requireNonNull
            // throws a NullPointerException.
            for (File f : Objects.requireNonNull(dir.listFiles())) {
                if (f.getName().startsWith(filename)) {
                    boolean deleted = f.delete();
                    if (deleted) {
                        Logger.e("Loggly", "File deletion successful");
                    } else {
                        Logger.e("Loggly", "File deletion failed");
                    }
                }
            }
        }
    }

    public CacheUtil(Context context) {
        this.context = context;
    }

    public CacheUtil() {

    }

    /**
     * Unversioned save: writes the bitmap under the exact given name and overwrites any file
     * already there. The directory is created first if missing.
     */
    public void saveBitmapToCache(String fileName, Bitmap bitmap, String dirName) {
        File dir = new File(CreateApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + dirName + File.separator);

        File dest = new File(dir, fileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FileOutputStream fOut = null;


        try {
            fOut = new FileOutputStream(dest);
            // PNG is lossless, so the quality value of 100 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            Logger.e("FileNotFoundException: " + e.getMessage());
        } finally {
            // The stream is closed in finally so the file handle is released whether or not
            // writing failed.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    Logger.e("fOut.close(): " + e.getMessage(), true);
                }
            }
        }

    }

    /**
     * Versioned save that replaces older versions of the same name, in the form that
     * getFileFromCache reads back.
     */
    public void saveBitmapToCache(String fileName, String version, Bitmap bitmap, String dirName) {
        version = version.replace(".", "-");
        // Old files must be removed before the new one is written, because the prefix match would
        // otherwise delete the file that was just saved.
        removeOldFiles(fileName, dirName);
        File dir = new File(CreateApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + dirName + File.separator);

        File dest = new File(dir, fileName + "_" + version);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FileOutputStream fOut = null;


        try {
            fOut = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            Logger.e("FileNotFoundException: " + e.getMessage());
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    Logger.e("fOut.close(): " + e.getMessage(), true);
                }
            }
        }

    }
}
