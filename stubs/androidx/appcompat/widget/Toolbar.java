// Stand-in for appcompat's Toolbar: k() opens its overflow menu, kept as a flag the next layout reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout, unlike appcompat's Toolbar, which extends ViewGroup.
 */
public class Toolbar extends FrameLayout {
    public boolean overflowShown;

    public Toolbar(Context context) {
        super(context);
    }

    public void k() {
        overflowShown = true;
        requestLayout();
    }
}
