// Stand-in for the device-risk SDK's JNIHelper (its native probes), written in plain Java: call0 looks
// for an su binary, call1 reads the tracer pid, call2 reads a system property.
package cn.tongdun.mobrisk.core.tools;

import android.os.SystemProperties;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class JNIHelper {
    private static final String[] SU_DIRS = {
        "/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/", "/vendor/bin/", "/data/local/xbin/", "/data/local/bin/"
    };

    private JNIHelper() {
    }

    /** "true" when an su binary lies in one of the usual root folders, else "false". */
    public static String call0() {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return "true";
            }
        }
        return "false";
    }

    /** The TracerPid of this process ("0" when no debugger is attached), "" when it can't be read. */
    public static String call1() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("TracerPid:")) {
                    return line.substring(10).trim();
                }
            }
        } catch (IOException e) {
            // unreadable: reported as ""
        }
        return "";
    }

    /** The system property key, or def when it is not set. */
    public static String call2(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
