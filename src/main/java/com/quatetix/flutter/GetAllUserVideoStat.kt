/*
 * Asks Libbox for all user video stats without reading any call arguments, then replies to Flutter
 * with the code as a string, the message and the data.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getAllUserVideoStat(result: MethodChannel.Result) {
    val getAllUserVideoStat = Libbox.getAllUserVideoStat("YOUR_API_KEY")
    val code = getAllUserVideoStat.code
    val message = getAllUserVideoStat.message
    val data = getAllUserVideoStat.data
    result.success(mapOf("code" to code.toString(), "message" to message, "data" to data))
}
