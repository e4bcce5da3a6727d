/*
 * Robolectric tests of LibCores.getAndroidInfo, read both over the channel and directly, and of
 * invokeSafely, which turns a failing block into an empty string.
 */
package com.quatetix.flutter.utils

import android.Manifest.permission.READ_PHONE_STATE
import android.os.Build
import android.telephony.TelephonyManager
import com.quatetix.flutter.MainActivity
import deviceinfo.DeviceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.setStaticField
import start.DartSide

@RunWith(RobolectricTestRunner::class)
class LibCoresTest {
    @Test
    fun androidInfo() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val info = DartSide.call("getAndroidInfo") as Map<*, *>
        // The map must have exactly these six keys, whatever values the device gives.
        assertEquals(setOf("imei", "oaid", "pseudo_id", "android_id", "guid", "client_id"), info.keys)
        assertEquals("", info["imei"]) // none from Android 10 on
        DeviceIds.guid = null // as on a new start: the kept guid comes back
        val again = DartSide.call("getAndroidInfo") as Map<*, *>
        assertEquals(info["guid"], again["guid"])
        assertEquals(info["guid"], again["client_id"])
        // below Android 10 the imei is read only with the permission
        shadowOf(main.getSystemService(TelephonyManager::class.java)).setImei("490154203237518")
        // SDK 28 takes the pre-Android-10 path, and the imei field is cleared before each read so
        // it is read again. The finally block puts back SDK 35 and a cleared imei for later tests.
        setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            DeviceIds.imei = null
            assertEquals("", LibCores.getAndroidInfo()["imei"])
            shadowOf(main).grantPermissions(READ_PHONE_STATE)
            DeviceIds.imei = null
            assertEquals("490154203237518", LibCores.getAndroidInfo()["imei"])
        } finally {
            setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
            DeviceIds.imei = null
        }
    }

    @Test
    fun throwingBlockGivesEmpty() {
        assertEquals("", LibCores.invokeSafely { throw IllegalStateException() })
        // NoClassDefFoundError is an Error, not an Exception, so this checks that errors are
        // caught too.
        assertEquals("", LibCores.invokeSafely { throw NoClassDefFoundError() })
    }
}
