// Stand-in for emoji2's FontRequestEmojiCompatConfig (machine-made name g): a holds its metadata
// loader b_2, which fetches the emoji font from a font provider and builds the metadata repo.
package androidx.emoji2.text;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import androidx.activity.l_2;
import java.util.concurrent.Executor;

public class g {
    public final b_2 a;

    public g(b_2 a) {
        this.a = a;
    }

    /**
     * One font a provider returned: its result code (0 OK, 1 not found, 2 unavailable, 3 malformed
     * query) and its file uri.
     */
    public static class FontInfo {
        public final int resultCode;
        public final Uri source;

        public FontInfo(int resultCode, Uri source) {
            this.resultCode = resultCode;
            this.source = source;
        }
    }

    public static class b_2 {
        public final Context a;
        /** Guards h and f. */
        public final Object d = new Object();
        public d_2.h_2 h;
        public Executor f;
        private final Uri provider;

        public b_2(Context a, String authority) {
            this.a = a;
            this.provider = new Uri.Builder().scheme("content").authority(authority).build();
        }

        /** Asks the provider for the emoji font; throws when it returns nothing. */
        public FontInfo d() {
            // The font provider columns (FontsContract.Columns): _id and result_code.
            String[] columns = {"_id", "result_code"};
            try (Cursor c = a.getContentResolver().query(provider, columns, "query = ?",
                    new String[] {"emojicompat-emoji-font"}, null)) {
                if (c == null || !c.moveToFirst()) {
                    throw new RuntimeException("fetchFonts failed (empty result)");
                }
                return new FontInfo(c.getInt(1), ContentUris.withAppendedId(provider, c.getLong(0)));
            }
        }

        /** Starts the load: the callback hears the repo or the failure, on f or a new thread. */
        public void a(d_2.h_2 callback) {
            Executor executor;
            synchronized (d) {
                h = callback;
                executor = f;
            }
            Runnable load = new l_2(this, 2);
            if (executor != null) {
                executor.execute(load);
            } else {
                new Thread(load, "EmojiCompatInitializer").start();
            }
        }

        /** Drops the callback once the load is over. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }
    }
}
