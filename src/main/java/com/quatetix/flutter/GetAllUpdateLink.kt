/*
 * Fetches the update links from Libbox with no call arguments and answers with a map of code, data
 * and message; a thrown library call leaves before any reply.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.DataReply
import io.nekohasekai.libbox.Libbox

internal fun getAllUpdateLink(
    result: MethodChannel.Result,
) {
    val data: DataReply = Libbox.getAllUpdateLink("YOUR_LIBBOX_KEY")
    // The code is sent as a string, e.g. 0 becomes "0". The data is forwarded unchanged.
    val code = data.code.toString()
    val message = data.message
    val linkListData = data.data

    result.success(
        mapOf(
            "code" to code,
            "data" to linkListData,
            "message" to message
        ))
}
