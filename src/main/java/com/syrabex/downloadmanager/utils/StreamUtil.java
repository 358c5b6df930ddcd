/*
 * Derives streaming details from a URL or file name. getStreamType turns the extension of the
 * guessed file name into a Media3 content-type code, and getDownloadRequestType maps that code to
 * a MIME string. getClosestBitrate picks the list entry nearest to a target bitrate.
 */
package com.syrabex.downloadmanager.utils;

import android.webkit.URLUtil;

import androidx.media3.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public class StreamUtil {

    /*
     Selects the bitrate closest to the target bitrate: the highest bitrate scaled by the ratio,
     or the fallback bitrate when the ratio is zero
     */
    public static int getClosestBitrate(ArrayList<Integer> bitrateList, Integer fallbackBitRate,
                                        Float bitrateRatio) {
        // Ties keep the earlier index, because only a strictly smaller gap replaces the current
        // one, and an empty list throws. Example: for the list 500, 1000, 2000 with ratio 0.6, the
        // target is 1200 and the gaps are 700, 200 and 800, so 1000 is returned.
        int indexOfRequiredBitrate = 0;
        int bitRate = 0;
        if (bitrateRatio != 0) {
            // The int cast truncates the product toward zero. A null ratio or a null fallback
            // fails when it is unboxed.
            bitRate = (int) (Collections.max(bitrateList) * bitrateRatio);
        } else {
            bitRate = fallbackBitRate;
        }

        int differenceTemp = Math.abs(bitrateList.get(0) - bitRate);
        for (int index = 1; index < bitrateList.size(); index++) {
            int abs = Math.abs(bitrateList.get(index) - bitRate);
            if (abs < differenceTemp) {
                differenceTemp = abs;
                indexOfRequiredBitrate = index;
            }
        }
        return bitrateList.get(indexOfRequiredBitrate);
    }

    public static String getDownloadRequestType(String filename) {
        String requestType;
        switch (StreamUtil.getStreamType(filename)) {
            // Smooth Streaming
            case 1:
                requestType = "application/vnd.ms-sstr+xml";
                break;
            // DASH
            case 0:
                requestType = "application/dash+xml";
                break;
            // HLS
            case 2:
                requestType = "application/x-mpegURL";
                break;
            // Any other code lands here, including 4 for a null guessed name. Names ending in .mp4
            // never reach this case as 4, because getStreamType returns 0 for them.
            default:
                requestType = "application/mp4";
                break;
        }
        return requestType;
    }

    public static int getStreamType(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);
        if (fileName == null) {
            return 4;
        }
        // When the name has no dot, lastIndexOf gives -1, so the whole name is passed as the
        // extension.
        int contentType = Util.inferContentTypeForExtension(fileName.substring(fileName.lastIndexOf('.') + 1));

        // Unrecognised types that look like MP4 or MPEG-DASH are treated as DASH
        if (contentType == 4)
            if (fileName.endsWith(".mp4") || fileName.contains("mpeg-dash"))
                return 0;

        return contentType;
    }

}
