/*
 * Runs one device query chosen by kind, against a target it casts to the matching type. Kind 0
 * waits on a collector's latch and returns whether the count reached zero. Kind 1 returns the
 * package name. Kind 2 stores the gservices android_id in a DeviceIdHelper. Any higher kind fills
 * a DeviceMemoryInfo with RAM and data-partition sizes. Kinds 2 and above store their results on
 * the target and return Unit.
 */
package device

import android.app.ActivityManager
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import device2.DeviceIdHelper
import device2.DeviceMemoryInfo
import device2.InfoHolder
import java.util.concurrent.TimeUnit
import provider.Provider

class DeviceQueryTask(
    private val target: Any,
    private val kind: Int
) : Provider {
    override fun invoke(): Any {
        return when (kind) {
            // waits up to one second for the collector to become ready
            0 -> (target as DeviceInfoCollector).latch.await(1000L, TimeUnit.MILLISECONDS)
            1 -> (target as InfoHolder).context.packageName
            2 -> {
                val helper = target as DeviceIdHelper
                val uri = Uri.parse("content://com.google.android.gsf.gservices")
                // gsfAndroidId is set only when the first row has at least two columns. Otherwise
                // it keeps its previous value.
                val cursor = helper.resolver.query(uri, null, null, arrayOf("android_id"), null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (cursor.columnCount >= 2) {
                            try {
                                // Column index 1 holds the value; if reading it throws, the error
                                // is swallowed and the cursor is still closed.
                                helper.gsfAndroidId = cursor.getString(1)
                                cursor.close()
                            } catch (e: Throwable) {
                                cursor.close()
                            }
                        } else {
                            cursor.close()
                        }
                    } else {
                        cursor.close()
                    }
                }
                Unit
            }
            else -> {
                val holder = target as DeviceMemoryInfo
                val info = ActivityManager.MemoryInfo()
                holder.activityManager.getMemoryInfo(info)
                holder.availableMemory = info.availMem
                holder.totalMemory = info.totalMem
                val dataDir = Environment.getDataDirectory()
                val statFs = StatFs(dataDir.path)
                // Sizes are block counts times block size: with 4096-byte blocks and 1,000,000
                // blocks in total, totalStorage becomes 4,096,000,000 bytes.
                val blockSize = statFs.blockSizeLong
                val available = statFs.availableBlocksLong
                holder.totalStorage = statFs.blockCountLong * blockSize
                holder.availableStorage = available * blockSize
            }
        }
    }
}
