/*
 * Fetches the product list for a language from Libbox and replies with code, message and data.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

/**
 * 获取商品列表
 */
suspend fun getShop(result: MethodChannel.Result, call: MethodCall) {
    // The !! throws if langCode is missing or null.
    val langCode = call.argument<String?>("langCode")!!
    val response = Libbox.getShop(
        langCode,
        "YOUR_CLIENT_SECRET"
    )
    result.success(
        hashMapOf(
            "code" to response.code.toString(),
            "message" to response.message,
            "data" to response.data
        )
    )
}
