// Stand-in for emoji2's EmojiCompat (machine-made name d_2): only its callback h_2, which hears
// either the loaded metadata repo (b) or the failure (a).
package androidx.emoji2.text;

public class d_2 {
    public abstract static class h_2 {
        public abstract void a(Throwable t);

        public abstract void b(androidx.emoji2.text.h_2 repo);
    }
}
