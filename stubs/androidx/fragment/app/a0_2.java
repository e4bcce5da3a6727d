// Stand-in for androidx's FragmentTransition (machine-made name a0_2): a is the platform transition
// implementation.
package androidx.fragment.app;

public final class a0_2 {
    public static final c0_2 a = new c0_2();

    private a0_2() {}
}
