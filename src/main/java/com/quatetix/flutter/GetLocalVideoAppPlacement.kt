/*
 * Queries Libbox for the local video app placement and hands its code, converted to a string, plus
 * the message and data to the Flutter result.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getLocalVideoAppPlacement(result: MethodChannel.Result) {
    val getLocalVideoAppPlacement = Libbox.getLocalVideoAppPlacement("YOUR_API_KEY")
    val code = getLocalVideoAppPlacement.code
    val message = getLocalVideoAppPlacement.message
    val data = getLocalVideoAppPlacement.data
    result.success(mapOf("code" to code.toString(), "message" to message, "data" to data))
}
