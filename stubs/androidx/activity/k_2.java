// Stand-in for androidx.activity's ComponentActivity (machine-made name k_2): an Activity whose
// j_2 holds the one action waiting to run.
package androidx.activity;

import android.app.Activity;

public class k_2 extends Activity {
    private j_2 pending;

    /** The activity's pending-action holder, made on first use. */
    public static j_2 g(k_2 activity) {
        synchronized (activity) {
            if (activity.pending == null) {
                activity.pending = new j_2();
            }
            return activity.pending;
        }
    }

    public static class j_2 {
        /** The action waiting to run, or null. */
        public Runnable f;
    }
}
