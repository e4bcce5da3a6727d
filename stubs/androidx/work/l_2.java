// Stand-in for WorkManager's Logger (machine-made name l_2): d() is the shared logger and
// a(tag, message) logs at debug level.
package androidx.work;

import android.util.Log;

public class l_2 {
    private static final l_2 LOGGER = new l_2();

    public static l_2 d() {
        return LOGGER;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
