/*
 * Robolectric tests that start a MainActivity per test and reach its plug-in only through
 * DartSide.call. They cover the application object, the VPN service status around startservice and
 * stopservice, and the activities opened for the home screen, the date settings and a URL. They
 * also check that the channel goes away once the activity is destroyed.
 */
package com.quatetix.flutter

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.DartSide
import start.DartSide.NoReply

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun pluginAttachesToEngineAndDetachesOnDestroy() {
        assertSame(RuntimeEnvironment.getApplication(), AuroraApplication.application)
        assertEquals("Stopped", DartSide.call("isvpnservicerunning"))
        main.destroy()
        // Destroying the activity must leave the channel without a handler, so the check in
        // DartSide.call throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DartSide.call("isvpnservicerunning") }
    }

    @Test
    fun vpnServiceStartsAndStops() {
        // With waitMillis 0, call runs the host, waits one 20 ms round and runs it again, which is
        // enough for the requested service to start before the status check.
        assertEquals(NoReply, DartSide.call("startservice", waitMillis = 0))
        assertEquals("Started", DartSide.call("isvpnservicerunning"))
        assertEquals(NoReply, DartSide.call("stopservice", waitMillis = 0))
        assertEquals("Stopped", DartSide.call("isvpnservicerunning"))
    }

    @Test
    fun systemScreens() {
        val started = shadowOf(main.get())
        DartSide.call("toHome", waitMillis = 0)
        assertTrue(started.nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        DartSide.call("openTimeSetting", waitMillis = 0)
        assertEquals(Settings.ACTION_DATE_SETTINGS, started.nextStartedActivity.action)
        // Makes startActivity throw for intents that no activity resolves. Only the web intent
        // gets a resolver, so nosuch:a and a missing url must both give false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a"))
        shadowOf(main.get().packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        assertEquals(true, DartSide.call("openScheme", mapOf("url" to "https://example.org/a")))
        assertEquals(web.data, started.nextStartedActivity.data)
        assertEquals(false, DartSide.call("openScheme", mapOf("url" to "nosuch:a")))
        assertEquals(false, DartSide.call("openScheme"))
    }
}
