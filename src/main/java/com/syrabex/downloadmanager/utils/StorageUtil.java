/*
 * Checks whether the chosen download location has more than a minimum number of free bytes, 5 MiB
 * by default. The external case uses FileUtil's secondary-storage folder, so it reports false when
 * no such volume is usable. Any exception also gives false.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final long DEFAULT_MIN_BYTES = 5 * 1024 * 1024;

    public static boolean hasEnoughFreeSpace(Context context, boolean useExternal) {
        return hasEnoughFreeSpace(context, useExternal, DEFAULT_MIN_BYTES);
    }

    public static boolean hasEnoughFreeSpace(Context context, boolean useExternal, long minBytes) {
        try {
            File location;
            if (useExternal) {
                location = FileUtil.getExternalStoragePath(context);
            } else {
                location = FileUtil.getInternalStoragePath(context);
            }

            if (location != null) {
                StatFs statFs = new StatFs(location.getPath());
                long availableBytes = statFs.getAvailableBytes();
                // The comparison is strictly greater, so exactly minBytes free counts as not
                // enough.
                return availableBytes > minBytes;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

}
