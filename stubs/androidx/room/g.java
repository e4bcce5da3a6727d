// Stand-in for androidx.room's class g (machine-made name): the two package-name sets a and b that
// DeviceQuery fills.
package androidx.room;

import java.util.LinkedHashSet;
import java.util.Set;

public class g {
    public final Set<String> a = new LinkedHashSet<>();
    public final Set<String> b = new LinkedHashSet<>();
}
