// Stand-in for emoji2's EmojiCompatInitializer: only its background loader c_2, which holds the
// context the font provider is looked up with.
package androidx.emoji2.text;

import android.content.Context;

public class EmojiCompatInitializer {
    public static class c_2 {
        public final Context a;

        public c_2(Context context) {
            this.a = context;
        }
    }
}
