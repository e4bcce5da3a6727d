/*
 * Sends a tag list from Flutter to Libbox.refreshProxy and returns its code, message and data.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

suspend fun refreshProxy(result: MethodChannel.Result, call: MethodCall) {
    val tagList = call.argument<List<String>>("tags")
    // Tags are joined with commas, so [a, b] gives "a,b"; a missing list gives an empty string.
    val response = Libbox.refreshProxy(
        "YOUR_CLIENT_SECRET",
        tagList?.joinToString(",") ?: ""
    )
    result.success(
        hashMapOf(
            "code" to response.code.toString(),
            "message" to response.message,
            "data" to response.data
        )
    )
}
