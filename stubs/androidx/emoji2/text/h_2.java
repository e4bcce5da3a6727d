// Stand-in for emoji2's MetadataRepo (machine-made name h_2): the emoji typeface with the metadata
// read from its font file.
package androidx.emoji2.text;

import android.graphics.Typeface;
import java.util.List;

public class h_2 {
    public final Typeface a;
    public final List<String> b;

    public h_2(Typeface a, List<String> b) {
        this.a = a;
        this.b = b;
    }
}
