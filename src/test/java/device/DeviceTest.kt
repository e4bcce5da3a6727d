/*
 * Robolectric tests of the device-info collectors. Each one sets up the shadowed platform (package
 * manager, display, memory, storage, MediaDrm), runs one collector and checks the values it
 * stores. The collectDeviceInfo test fills the shared collector's fields by hand, so only the
 * reshaping into JSON and the risk labels are exercised. Drm shadows MediaDrm only where @Config
 * names it, and it counts its reads in a companion field.
 */
package device

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.content.pm.ApplicationInfo.FLAG_SYSTEM
import android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
import android.content.pm.PackageInfo
import android.media.MediaDrm
import android.os.Environment
import androidx.room.g
import cn.tongdun.mobrisk.beans.DeviceInfo
import device2.DeviceIdHelper
import device2.DeviceMemoryInfo
import device2.DeviceProps
import device2.DeviceQuery
import device2.DisplayInfo
import device2.InfoHolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class DeviceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun collectDeviceInfo() {
        val collector = DeviceInfoCollector.lazyInstance.value as DeviceInfoCollector
        collector.mDeviceId = "dev"
        // Only three detail fields are set, so device_detail is expected to hold exactly three
        // keys. Hardware ranchu and debuggable 1 are expected to give the emulator and debuggable
        // labels.
        collector.mDeviceInfo = DeviceInfo().apply { hardware = "ranchu"; debuggable = "1"; screenInches = 6.58 }
        val result = collector.collectDeviceInfo()
        assertEquals("dev", result["device_id"])
        val detail = result.getJSONObject("device_detail")
        assertEquals(3, detail.length())
        assertEquals("ranchu", detail["hardware"])
        assertEquals("6.58", detail["screen_inches"])
        val labels = result.getJSONObject("device_risk_label")
        assertEquals(setOf("emulator", "debuggable"), labels.keys().asSequence().toSet())
    }

    @Test // only the listed keys, trimmed, the last line of a key winning
    fun cpuInfoSplit() {
        BuildInfoProvider(5).invoke()
        assertTrue(DeviceProps.keys.containsAll(DeviceProps.cpuInfo.keys))
        // Both sides read the host's real /proc/cpuinfo. On an eight-core machine the last
        // processor line is "processor : 7", so the value kept is "7".
        val last = File("/proc/cpuinfo").readLines().last { it.startsWith("processor") }
        assertEquals(last.substringAfter(": ").trim(), DeviceProps.cpuInfo["processor"])
    }

    @Test
    fun packagesSplit() {
        for ((name, flags) in mapOf("sys" to FLAG_SYSTEM, "upd" to FLAG_UPDATED_SYSTEM_APP, "user" to 0))
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().also { it.packageName = name; it.flags = flags }
            })
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "bare" })
        shadowOf(app.packageManager).getInternalMutablePackageInfo("bare").applicationInfo = null
        // bare has no applicationInfo and is expected among the rest, while updated system apps
        // count as system. Intersecting with ours ignores packages the shadow already holds.
        val (system, rest) = DeviceQuery(0, app.packageManager, g()).invoke() as Pair<*, *>
        val ours = setOf("sys", "upd", "user", "bare")
        assertEquals(setOf("sys", "upd"), (system as Set<*>).intersect(ours))
        assertEquals(setOf("user", "bare"), (rest as Set<*>).intersect(ours))
    }

    @Test
    fun displayMemoryAndStorage() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).apply { setRealWidth(1080); setRealHeight(2400); setXdpi(400f); setYdpi(400f) }
        val holder = InfoHolder(app)
        DisplayInfo(holder, 0).invoke()
        assertEquals("1080x2400", holder.resolution)
        // The diagonal is sqrt(1080*1080 + 2400*2400) / 400 = 2631.8 / 400, about 6.5795, which is
        // expected rounded to 6.58 with no tolerance.
        assertEquals(6.58, holder.screenInches, 0.0)

        val am = app.getSystemService(ActivityManager::class.java)!!
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1; totalMem = 2 })
        // The data directory gets 1000 blocks, 10 free and 5 available. With the shadow's
        // 4096-byte blocks, the total is 4,096,000 bytes and the available space 20,480 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 10, 5)
        val memory = DeviceMemoryInfo(am)
        DeviceQueryTask(memory, 3).invoke()
        assertEquals(listOf(1L, 2L, 4096000L, 20480L),
            with(memory) { listOf(availableMemory, totalMemory, totalStorage, availableStorage) })
    }

    @Implements(MediaDrm::class)
    class Drm {
        @Implementation
        fun getPropertyByteArray(name: String) = "abc".toByteArray().also { reads++ }

        companion object { var reads = 0 }
    }

    @Test @Config(shadows = [Drm::class]) // the SHA-256 hex of the DRM id, read once
    fun drmIdHashedAndCached() {
        val ids = DeviceIdHelper(app.contentResolver)
        // Two calls give the same hex while Drm.reads stays 1, so the second is served without
        // reading the DRM property again.
        repeat(2) { assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", ids.getDeviceId()) }
        assertEquals(1, Drm.reads)
    }
}
