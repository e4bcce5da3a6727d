/*
 * Signs the user out through Libbox.signOut with no call arguments and answers with the
 * StatusReply's code and message.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.StatusReply

internal fun signOut(
    result: MethodChannel.Result,
) {
    val data: StatusReply = Libbox.signOut("YOUR_LIBBOX_KEY")
    // The reply holds just code, as a string, and message. There is no data entry.
    val code = data.code.toString()
    val message = data.message
    result.success(
        mapOf(
            "code" to code,
            "message" to message
        ))
}
