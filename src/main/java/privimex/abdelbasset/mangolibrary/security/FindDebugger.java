package privimex.abdelbasset.mangolibrary.security;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Tells whether a debugger is attached to this process.
 */
public class FindDebugger {

    public static boolean isBeingDebugged() {
        return Debug.isDebuggerConnected();
    }

    /** True when /proc/self/status names a tracing process (TracerPid other than 0). */
    public static boolean hasTracerPid() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return !line.substring("TracerPid:".length()).trim().equals("0");
                }
            }
        }
        return false;
    }
}
