/*
 * Checks that the listener's onActivityResult ignores request code 1 and claims 22643, passing the
 * value of SharePlusPendingIntent.a to the Result it holds.
 */
package dev.sytetia.plus.share

import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareResultTest {
    @Test
    fun resultIsDeliveredOnceForItsRequestCode() {
        val got = mutableListOf<Any?>()
        val listener = e_2(RuntimeEnvironment.getApplication())
        listener.c = object : MethodChannel.Result {
            override fun success(result: Any?) { got += result }
            override fun error(code: String?, message: String?, details: Any?) {}
        }
        // A share in flight arms the listener.
        listener.f.set(false)
        SharePlusPendingIntent.a = "sent"
        assertFalse(listener.onActivityResult(1, 0, null))
        assertTrue(got.isEmpty())
        // Both 22643 results return true, yet got holds "sent" only once: the second delivery is
        // expected to be dropped.
        assertTrue(listener.onActivityResult(22643, 0, null))
        assertTrue(listener.onActivityResult(22643, 0, null))
        assertEquals(listOf("sent"), got)
    }
}
