// Stand-in for androidx.activity's null-check reporter (machine-made name h_2): p(target) logs
// which target reached a null before the caller throws.
package androidx.activity;

import android.util.Log;

public final class h_2 {
    private h_2() {}

    public static void p(Object target) {
        Log.e("h_2", "null value reached in " + target.getClass().getName());
    }
}
