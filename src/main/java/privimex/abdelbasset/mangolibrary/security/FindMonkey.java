package privimex.abdelbasset.mangolibrary.security;

import android.app.ActivityManager;

/**
 * Tells whether the UI is being driven by the monkey test tool.
 */
public class FindMonkey {

    public static boolean isUserAMonkey() {
        return ActivityManager.isUserAMonkey();
    }
}
