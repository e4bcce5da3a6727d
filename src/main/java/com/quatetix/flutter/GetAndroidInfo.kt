/*
 * Replies with whatever LibCores.getAndroidInfo returns, with no code and message map around it.
 */
package com.quatetix.flutter

import com.quatetix.flutter.utils.LibCores
import io.flutter.plugin.common.MethodChannel

internal fun getAndroidInfo(
    result: MethodChannel.Result
) {
    // Sent as is, so it must be a type the channel codec encodes.
    val androidInfo = LibCores.getAndroidInfo()
    result.success(androidInfo)
}
