/*
 * resolution stays null and screenInches 0.0 until worked out, so readers must take those as
 * unknown.
 */
package device2

import android.content.Context

/** The context the display lookups use, and what DisplayInfo works out from it. */
public class InfoHolder(val context: Context) {
    public var resolution: String? = null
    public var screenInches: Double = 0.0
}
