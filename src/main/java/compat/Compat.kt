/*
 * Reads SDK_INT by reflection once, on first access, and keeps it only when it is a positive Int;
 * any failure leaves null.
 */
package compat

import platform.CompatBase

public class Compat : CompatBase() {

    object SdkIntHolder {
        val sdkInt: Int? = try {
            val field = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            (field.get(null) as? Int)?.takeIf { it > 0 }
        } catch (t: Throwable) {
            null
        }
    }
}
