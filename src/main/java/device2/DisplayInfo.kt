/*
 * Kind 0 measures the real display, stores the pixel resolution and the diagonal in inches on the
 * holder, and returns Unit. Any other kind returns the app's files directory path.
 */
package device2

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import functions.Provider
import java.math.BigDecimal
import java.math.RoundingMode

public class DisplayInfo(val holder: InfoHolder, val kind: Int) : Provider {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val wm = holder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                // getRealMetrics reports the full display size, including areas taken by system
                // decorations.
                wm.defaultDisplay.getRealMetrics(metrics)
                holder.resolution = "${metrics.widthPixels}x${metrics.heightPixels}"
                // Pixels divided by dpi gives inches. For example, 1080 px at 400 xdpi and 2340 px
                // at 400 ydpi give 2.7 and 5.85 inches, and a diagonal of sqrt(7.29 + 34.2225) ≈
                // 6.443, which rounds to 6.44.
                val dx = Math.pow((metrics.widthPixels / metrics.xdpi).toDouble(), 2.0)
                val dy = Math.pow((metrics.heightPixels / metrics.ydpi).toDouble(), 2.0)
                holder.screenInches = BigDecimal(Math.sqrt(dx + dy)).setScale(2, RoundingMode.HALF_UP).toDouble()
                return Unit
            }
            else -> {
                return holder.context.filesDir.absolutePath
            }
        }
    }
}
