/*
 * Fetches the client configuration from Libbox and answers with code, data and message. No
 * arguments are read, so this branch cannot fail on a missing one, only inside the library call.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.DataReply
import io.nekohasekai.libbox.Libbox

internal fun getClientConfig(
    result: MethodChannel.Result
) {
    // The reply map holds code as a string, with message and data passed through unchanged.
    val data: DataReply = Libbox.getClientConfig("YOUR_LIBBOX_KEY")
    val code = data.code.toString()
    val message = data.message
    val userClientConfigData = data.data
    result.success(
        mapOf(
            "code" to code,
            "data" to userClientConfigData,
            "message" to message
        ))
}
