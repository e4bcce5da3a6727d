// Stand-in for Room's multi-instance invalidation client (machine-made name j_2): once the
// invalidation service f is bound, it registers callback g_2 under database name a (d is the id the
// service hands back) and adds observer e to tracker b.
package androidx.room;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public Service f;
    public final Object g_2;
    public final String a;
    public int d;
    public final Tracker b;
    public final Object e;

    public j_2(String a, Tracker b, Object g_2, Object e) {
        this.a = a;
        this.b = b;
        this.g_2 = g_2;
        this.e = e;
    }

    /** The invalidation service: each registered callback gets the next id. */
    public static class Service {
        public final List<String> names = new ArrayList<>();

        public synchronized int f(Object callback, String name) throws RemoteException {
            names.add(name);
            return names.size();
        }
    }

    /** The invalidation tracker: holds the observers to tell of changed tables. */
    public static class Tracker {
        public final List<Object> observers = new ArrayList<>();

        public synchronized void a(Object observer) {
            observers.add(observer);
        }
    }
}
