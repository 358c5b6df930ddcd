package privimex.abdelbasset.mangolibrary.security;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Looks for taint-tracking builds of the runtime and for app-analysis or screen-recording tools.
 */
public class FindTaint {

    public static boolean hasAppAnalysisPackage(Context context) {
        return installed(context, "org.appanalysis");
    }

    public static boolean hasOppoScreenRecorderPackage(Context context) {
        return installed(context, "com.coloros.screenrecorder");
    }

    /** A taint-tracking runtime ships the class dalvik.system.Taint. */
    public static boolean hasTaintClass() {
        try {
            Class.forName("dalvik.system.Taint");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A taint-tracking runtime adds taint fields to its core classes. */
    public static boolean hasTaintMemberVariables() {
        for (Class<?> c : new Class<?>[]{String.class, java.io.FileDescriptor.class}) {
            try {
                c.getDeclaredField("taint");
                return true;
            } catch (NoSuchFieldException ignored) {
                // not this one
            }
        }
        return false;
    }

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
