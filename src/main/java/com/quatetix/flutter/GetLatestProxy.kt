/*
 * Asks Libbox for the latest proxy and replies to Flutter with only the response code and message.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

suspend fun getLatestProxy(result: MethodChannel.Result) {
    val response = Libbox.getLatestProxy("YOUR_CLIENT_SECRET")
    result.success(
        hashMapOf(
            "code" to response.code.toString(),
            "message" to response.message,
        )
    )
}
