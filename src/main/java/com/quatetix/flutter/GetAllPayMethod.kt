/*
 * Lists the payment methods for one plan: planID from the call goes to Libbox.getAllPayMethod, and
 * the DataReply's code, message and data go back in one map, the data as the library returned it.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.DataReply
import io.nekohasekai.libbox.Libbox

internal fun getAllPayMethod(
    result: MethodChannel.Result,
    call: MethodCall,
) {
    // A missing or non-Int "planID" throws here, before the library call runs.
    val planID: Int = call.argument<Int>("planID")!!
    val data: DataReply = Libbox.getAllPayMethod("YOUR_LIBBOX_KEY", planID)
    // The code is sent as a string, e.g. 200 becomes "200".
    val code = data.code.toString()
    val message = data.message
    val payMethodListData = data.data

    result.success(
        mapOf(
            "code" to code,
            "message" to message,
            "data" to payMethodListData
        ))
}
