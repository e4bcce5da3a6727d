// Stand-in for gomobile's go.Seq: keeps the Android context handed to the Go runtime, which the libbox stand-in reads.
package go;

import android.content.Context;

public final class Seq {
    private static volatile Context context;

    private Seq() {
    }

    public static void setContext(Context context) {
        Seq.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
