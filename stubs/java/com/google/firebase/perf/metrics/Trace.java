// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance is not served by the registry).
// A trace measures the time from start() to stop() and logs it with its attributes.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startMs = -1;
    private long stopMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startMs >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already started");
            return;
        }
        startMs = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startMs < 0) {
            Log.w(TAG, "Trace '" + name + "' has not been started");
            return;
        }
        if (stopMs >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already stopped");
            return;
        }
        stopMs = SystemClock.elapsedRealtime();
        Log.i(TAG, "Trace '" + name + "': " + (stopMs - startMs) + " ms " + attributes);
    }

    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
