/*
 * Fetches the local video id from Libbox and replies to Flutter with the code as text, the message
 * and the data; no arguments are read.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getLocalVideoId(result: MethodChannel.Result) {
    val localVideoID = Libbox.getLocalVideoID("YOUR_API_KEY")
    val code = localVideoID.code
    val message = localVideoID.message
    val data = localVideoID.data
    result.success(mapOf("code" to code.toString(), "message" to message, "data" to data))
}
