/*
 * Reports on one user node: the call's userNodeID goes to Libbox.createUserNodeReport, and the
 * StatusReply comes back as code text and message. An exception from the library leaves before
 * result is answered.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.StatusReply

internal fun createUserNodeReport(
    result: MethodChannel.Result,
    call: MethodCall,
) {
    // A missing or non-Int "userNodeID" throws here, so no report is ever created.
    val userNodeID: Int = call.argument<Int>("userNodeID")!!
    val data: StatusReply =
        Libbox.createUserNodeReport("YOUR_LIBBOX_KEY", userNodeID)
    val code = data.code.toString()
    val message = data.message

    result.success(
        mapOf(
            "code" to code,
            "message" to message
        ))
}
