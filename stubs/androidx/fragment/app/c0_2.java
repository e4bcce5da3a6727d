// Stand-in for androidx's FragmentTransitionImpl (machine-made name c0_2); the callers only hold it.
package androidx.fragment.app;

public class c0_2 {}
