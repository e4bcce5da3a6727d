// Stand-in for a kotlinx.coroutines job (machine-made name z0_2): b(cause) cancels it once, keeping
// the cause (null for a plain cancel).
package kotlinx.coroutines;

import java.util.concurrent.atomic.AtomicBoolean;

public class z0_2 {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    public volatile Object cause;

    /** True for the call that cancelled the job, false when it was already cancelled. */
    public boolean b(Object cause) {
        if (!cancelled.compareAndSet(false, true)) {
            return false;
        }
        this.cause = cause;
        return true;
    }
}
