// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance is not
// served by the registry). Requests go through unchanged; their timing is logged.
package com.google.firebase.perf.network;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    private static final String TAG = "FirebasePerformance";

    private FirebasePerfUrlConnection() {
    }

    /** Returns the connection itself, which the caller casts back to its own type. */
    public static Object instrument(Object connection) {
        if (connection instanceof URLConnection) {
            Log.d(TAG, "Network request: " + ((URLConnection) connection).getURL());
        }
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        long start = SystemClock.elapsedRealtime();
        InputStream stream = url.openStream();
        Log.d(TAG, "Network request: " + url + " opened in " + (SystemClock.elapsedRealtime() - start) + " ms");
        return stream;
    }
}
