/*
 * Builds a map of device identifiers keyed by names such as imei, guid and client_id. Every entry
 * except oaid is computed inside invokeSafely, so a failing lookup becomes an empty string. IMEI,
 * pseudo ID and GUID are cached in DeviceIds fields, filled once under a lock on the DeviceIds
 * class, and MainActivity.instance supplies the Context.
 */
package com.quatetix.flutter.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.quatetix.flutter.MainActivity

import deviceinfo.DeviceIdGenerator
import deviceinfo.DeviceIds

import permission.PermissionChecks

object LibCores {
    /**
     * Exceptions are logged and turned into an empty string, a NoClassDefFoundError gives an empty
     * string without logging, and other Errors still propagate.
     */
    @JvmStatic
    fun invokeSafely(block: () -> String): String = try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    } catch (e: NoClassDefFoundError) {
        ""
    }

    @JvmStatic
    fun getAndroidInfo(): HashMap<String, String> {
        return hashMapOf(
            "imei" to invokeSafely {
                val activity = MainActivity.instance
                // The outer check skips the lock once a value is cached, and the inner check stops
                // a thread that waited on the lock from reading the IMEI a second time.
                if (DeviceIds.imei == null) {
                    synchronized(DeviceIds::class.java) {
                        if (DeviceIds.imei == null) {
                            val sdk = Build.VERSION.SDK_INT
                            var imei: String? = ""
                            // Only readable below Android 10, and from Android 6 on only with the permission.
                            if (sdk < Build.VERSION_CODES.Q && (sdk < Build.VERSION_CODES.M || PermissionChecks.checkPhoneState(activity) == PackageManager.PERMISSION_GRANTED)) {
                                try {
                                    val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                    val deviceImei = telephony.imei
                                    imei = if (TextUtils.isEmpty(deviceImei)) telephony.meid else deviceImei
                                } catch (e: Exception) {
                                } catch (e: Error) {
                                }
                            }
                            // Even an empty result is cached, so on Android 10 or later, or
                            // without the permission, later calls return "" without asking again.
                            DeviceIds.imei = imei
                        }
                    }
                }
                // A null result from TelephonyManager is stored as an empty string here.
                if (DeviceIds.imei == null) {
                    DeviceIds.imei = ""
                }
                DeviceIds.imei
            },
            "oaid" to MainActivity.initError,
            "pseudo_id" to invokeSafely {
                if (DeviceIds.pseudoId == null) {
                    synchronized(DeviceIds::class.java) {
                        if (DeviceIds.pseudoId == null) {
                            DeviceIds.pseudoId = DeviceIdGenerator.createPseudoId()
                        }
                    }
                }
                if (DeviceIds.pseudoId == null) {
                    DeviceIds.pseudoId = ""
                }
                DeviceIds.pseudoId
            },
            "android_id" to invokeSafely {
                DeviceIds.getAndroidID(MainActivity.instance)
            },
            "guid" to invokeSafely {
                val activity = MainActivity.instance
                if (DeviceIds.guid == null) {
                    synchronized(DeviceIds::class.java) {
                        if (DeviceIds.guid == null) {
                            DeviceIds.guid = DeviceIdGenerator.createGuid(activity)
                        }
                    }
                }
                if (DeviceIds.guid == null) {
                    DeviceIds.guid = ""
                }
                DeviceIds.guid
            },
            "client_id" to invokeSafely {
                DeviceIds.getClientId()
            })
    }
}
