// Stand-in for androidx's DefaultSpecialEffectsController: only its TransitionEffect, whose n maps
// transition names to the shared element views.
package androidx.fragment.app;

import android.view.View;
import collection.NameViewMap;

public class DefaultSpecialEffectsController {
    public static class TransitionEffect {
        public final NameViewMap<String, View> n;

        public TransitionEffect(NameViewMap<String, View> n) {
            this.n = n;
        }
    }
}
