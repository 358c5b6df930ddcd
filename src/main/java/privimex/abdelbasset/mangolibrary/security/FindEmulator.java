package privimex.abdelbasset.mangolibrary.security;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Signs that the app runs in an emulator (QEMU, the SDK images, Genymotion). The telephony checks
 * answer false when the app may not read the phone's identity.
 */
public class FindEmulator {

    private static final String[] KNOWN_DEVICE_IDS = {"000000000000000", "e21833235b6eef10", "012345678912345"};
    private static final String[] KNOWN_IMSI = {"310260000000000"};
    private static final String[] KNOWN_NUMBERS = {"15555215554", "15555215556", "15555215558", "15555215560",
            "15555215562", "15555215564", "15555215566", "15555215568", "15555215570", "15555215572",
            "15555215574", "15555215576", "15555215578", "15555215580", "15555215582", "15555215584"};
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static final String[] QEMU_FILES = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
            "/system/bin/qemu-props"};
    private static final String[] GENY_FILES = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    public static boolean hasKnownDeviceId(Context context) {
        TelephonyManager tm = telephony(context);
        return tm != null && matches(tm.getDeviceId(), KNOWN_DEVICE_IDS);
    }

    public static boolean hasKnownImsi(Context context) {
        TelephonyManager tm = telephony(context);
        return tm != null && matches(tm.getSubscriberId(), KNOWN_IMSI);
    }

    public static boolean hasKnownPhoneNumber(Context context) {
        TelephonyManager tm = telephony(context);
        return tm != null && matches(tm.getLine1Number(), KNOWN_NUMBERS);
    }

    public static boolean hasEmulatorBuild(Context context) {
        String fingerprint = lower(Build.FINGERPRINT), model = lower(Build.MODEL), product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE), manufacturer = lower(Build.MANUFACTURER);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || product.equals("sdk") || product.startsWith("sdk_") || product.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.equals("vbox86")
                || manufacturer.contains("genymotion");
    }

    public static boolean hasPipes() {
        return anyExists(PIPES);
    }

    public static boolean hasQEmuFiles() {
        return anyExists(QEMU_FILES);
    }

    public static boolean hasGenyFiles() {
        return anyExists(GENY_FILES);
    }

    /** The QEMU goldfish TTY driver is listed in /proc/tty/drivers. */
    public static boolean hasQEmuDrivers() {
        File drivers = new File("/proc/tty/drivers");
        try {
            return drivers.canRead() && new String(Files.readAllBytes(drivers.toPath())).contains("goldfish");
        } catch (Exception e) {
            return false;
        }
    }

    /** Emulator images set ro.kernel.qemu to 1. */
    public static boolean hasEmulatorAdb() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, "ro.kernel.qemu");
            return "1".equals(value);
        } catch (Exception e) {
            return false;
        }
    }

    private static TelephonyManager telephony(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return null;
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean matches(String value, String[] known) {
        if (value == null) return false;
        for (String k : known) if (k.equalsIgnoreCase(value)) return true;
        return false;
    }

    private static boolean anyExists(String[] paths) {
        for (String p : paths) if (new File(p).exists()) return true;
        return false;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
