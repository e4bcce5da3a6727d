/*
 * Runs Libbox.verifyLocalTime with no call arguments and, unlike most branches, replies with a
 * bare value rather than a map.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun verifyLocalTime(
    result: MethodChannel.Result
) {
    // The library's return value is passed to the channel without any conversion.
    val timeSuccess = Libbox.verifyLocalTime("YOUR_LIBBOX_KEY")
    result.success(timeSuccess)
}
