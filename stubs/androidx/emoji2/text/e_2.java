// Stand-in for emoji2's background-load callback (machine-made name e_2): passes the result on to
// the init listener and then shuts the loading executor down.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public class e_2 extends d_2.h_2 {
    private final d_2.h_2 listener;
    private final ThreadPoolExecutor executor;

    public e_2(d_2.h_2 listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void a(Throwable t) {
        try {
            listener.a(t);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void b(h_2 repo) {
        try {
            listener.b(repo);
        } finally {
            executor.shutdown();
        }
    }
}
