/*
 * A single test method that serves as a command runner. It boots the activity, reads lines from
 * the calls file and sends each through DartSide.call with the default three-second wait, first
 * turning JSON arguments into maps and lists with plain.
 */
package start

import com.quatetix.flutter.MainActivity
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: boots AuroraApplication (from the manifest) and MainActivity under Robolectric, then
 * reads the calls file named by -Dcalls, one call a line (`method {json arguments}`, # for a
 * comment), sends each on the plug-in's channel and prints `method -> reply`.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {
    @Test
    fun run() {
        val calls = File(System.getProperty("calls").takeUnless { it.isNullOrBlank() } ?: error("give -Dcalls=FILE"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        for (line in calls.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val method = line.substringBefore(' ')
            val json = line.substringAfter(' ', "").trim()
            @Suppress("UNCHECKED_CAST")
            val arguments = if (json.isEmpty()) null else plain(JSONObject(json)) as Map<String, Any?>
            println("$method -> ${DartSide.call(method, arguments)}")
        }
    }

    /** JSON as the Dart side's codec hands it over: maps, lists, strings and numbers. */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
