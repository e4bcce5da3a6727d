/*
 * Fetches a page of offline chat through Libbox and returns code, message and data to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal suspend fun getAllOfflineChat(result: MethodChannel.Result, call: MethodCall) {
    val offset: Int? = call.argument<Int>("offset")
    val limit: Int? = call.argument<Int>("limit")
    // Both offset and limit are required: the !! here throws if either is absent.
    val resp = Libbox.getAllOfflineChat(offset!!,limit!!,"YOUR_API_KEY")!!
    result.success(
        mapOf(
            "code" to resp.code.toString(),
            "message" to resp.message,
            "data" to resp.data
        )
    )
}
