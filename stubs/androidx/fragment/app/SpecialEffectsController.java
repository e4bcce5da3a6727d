// Stand-in for androidx's SpecialEffectsController: only its Operation, whose c is the fragment
// the operation moves.
package androidx.fragment.app;

public class SpecialEffectsController {
    public static class Operation {
        public final Fragment c;

        public Operation(Fragment c) {
            this.c = c;
        }
    }
}
