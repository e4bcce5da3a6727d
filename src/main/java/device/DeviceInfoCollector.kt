/*
 * Builds a JSON report for one device. It waits at most one second on the latch, then reads
 * mDeviceId and mDeviceInfo; both lateinit fields must be assigned before that read. It copies
 * every declared DeviceInfo field into device_detail, and RiskLabelTask fills device_risk_label
 * from that detail. The companion keeps one shared collector, built lazily by SystemInfoProvider,
 * and loads the native library when the class is initialized.
 */
package device

import android.content.Context
import annotations.FieldName
import cn.tongdun.mobrisk.TDRiskCallback
import cn.tongdun.mobrisk.beans.DeviceInfo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject
import risk.RiskLabelTask

class DeviceInfoCollector {
    var callback: TDRiskCallback? = null
    var context: Context? = null
    lateinit var mDeviceId: String
    lateinit var mDeviceInfo: DeviceInfo
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * With a count of 1, a single countDown releases the wait in collectDeviceInfo.
     */
    val latch: CountDownLatch = CountDownLatch(1)

    fun collectDeviceInfo(): JSONObject {
        try {
            // The wait's result is ignored, and a timeout or interruption is swallowed, so
            // collection goes ahead either way.
            DeviceQueryTask(this, 0).invoke()
        } catch (e: Exception) {
        }
        val deviceId = mDeviceId
        val deviceInfo = mDeviceInfo
        val result = JSONObject()
        val detail = JSONObject()
        for (field in DeviceInfo::class.java.declaredFields) {
            try {
                field.isAccessible = true
                // The key defaults to the field name and is replaced by the value of the field's
                // first FieldName annotation.
                var key = field.name
                val annotations = field.declaredAnnotations
                var i = 0
                val len = annotations.size
                while (true) {
                    if (i >= len) break
                    val a = annotations[i]
                    if (a is FieldName) {
                        key = a.value
                        break
                    }
                    i++
                }
                val value = field.get(deviceInfo)
                // Under org.json, putting a null value removes the key, so fields that are null do
                // not appear in the detail.
                detail.put(key, value?.toString())
            } catch (e: Exception) {
            }
        }
        try {
            result.put("device_id", deviceId)
            val labels = JSONObject()
            // The labels are computed from the finished detail object before it is added to the
            // result.
            RiskLabelTask(2, labels, detail).invoke()
            result.put("device_risk_label", labels)
            result.put("device_detail", detail)
        } catch (e: Exception) {
        }
        return result
    }

    companion object {
        /**
         * Gives one shared collector, created under a lock on first access.
         */
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SystemInfoProvider(0))

        init {
            try {
                BuildInfoProvider(0).invoke()
            } catch (e: Exception) {
            }
        }
    }
}
