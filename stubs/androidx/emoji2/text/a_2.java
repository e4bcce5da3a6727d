// Stand-in for emoji2's DefaultEmojiCompatConfig (machine-made name a_2): a(context) finds the
// emoji font provider installed on the device, or returns null when there is none.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class a_2 {
    private a_2() {}

    public static g a(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            // Accepts any provider found, unlike emoji2's DefaultEmojiCompatConfig, which takes
            // only providers from system apps.
            if (info.providerInfo != null) {
                return new g(new g.b_2(context, info.providerInfo.authority));
            }
        }
        return null;
    }
}
