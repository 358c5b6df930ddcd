package em.app.log;

import android.util.Log;

/**
 * Logging of the tracker library.
 */
public class EmLog {

    private static final String TAG = "EmLog";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
