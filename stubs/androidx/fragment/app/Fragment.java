// Stand-in for androidx's Fragment: h is the saved view state waiting to be restored, and
// S.i.b(state) restores it into the fragment's view owner.
package androidx.fragment.app;

import android.os.Bundle;

public class Fragment {
    public Bundle h;
    public final ViewOwner S = new ViewOwner();

    public static class ViewOwner {
        public final StateRestorer i = new StateRestorer();
    }

    public static class StateRestorer {
        /** The state restored last, or null before any restore. */
        public Bundle restored;

        public void b(Bundle state) {
            restored = state;
        }
    }
}
