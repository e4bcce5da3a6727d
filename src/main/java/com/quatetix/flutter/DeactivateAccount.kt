/*
 * Deactivates the account through Libbox, reading no call arguments, and answers with the
 * StatusReply's code and message; a thrown library call sends no reply from here.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.StatusReply

internal fun deactivateAccount(
    result: MethodChannel.Result
) {
    val data: StatusReply = Libbox.deactivateAccount("YOUR_LIBBOX_KEY")
    // No data entry is sent. Only code, as a string, and message are returned.
    val code = data.code.toString()
    val message = data.message
    result.success(
        mapOf(
            "code" to code,
            "message" to message
        ))
}
