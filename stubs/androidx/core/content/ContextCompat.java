// Stand-in for androidx.core's ContextCompat: only getSystemService, which hands on to
// Context.getSystemService.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
