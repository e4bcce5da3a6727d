/*
 * Derives labels by adding to the labels object it was given and returning that same object, so
 * the caller sees the additions through either reference. Labels are only ever set to true and
 * none are removed, so earlier entries stay; any kind but 2 returns labels unchanged.
 */
package risk

import org.json.JSONObject
import provider.Provider

/**
 * Kind 2 puts into labels each risk label that the collected detail shows, as name to true:
 * "emulator" (qemu kernel or emulator hardware), "debuggable" (ro.debuggable is 1), "root"
 * (an su binary was found), "debugger" (a tracer is attached) and "adb" (USB debugging on).
 */
class RiskLabelTask(
    private val kind: Int,
    private val labels: JSONObject,
    private val detail: JSONObject
) : Provider {
    override fun invoke(): Any {
        if (kind == 2) {
            val hardware = detail.optString("hardware")
            // A missing key matches none of the compared values, so it sets no label.
            if (detail.optString("qemu") == "1" || hardware == "goldfish" || hardware == "ranchu")
                labels.put("emulator", true)
            if (detail.optString("debuggable") == "1")
                labels.put("debuggable", true)
            if (detail.optString("root") == "true")
                labels.put("root", true)
            // The default is "0" here, so a missing tracer_pid means no debugger, while e.g.
            // "1234" sets it.
            if (detail.optString("tracer_pid", "0") != "0")
                labels.put("debugger", true)
            if (detail.optString("adb_enabled") == "1")
                labels.put("adb", true)
        }
        return labels
    }
}
