/*
 * Forwards a Flutter order request to Libbox.createOrder and replies with the response's code,
 * message and data as a map.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

/**
 * 创建订单
 */
suspend fun createOrder(result: MethodChannel.Result, call: MethodCall) {
    // Each !! throws NullPointerException before Libbox runs if a key is missing or null, voucher
    // and code included.
    val planID = call.argument<Int>("planID")!!
    val payMethodID = call.argument<Int>("payMethodID")!!
    val providerId = call.argument<Int>("providerID")!!
    val voucher = call.argument<String?>("voucher")!!
    val code = call.argument<String?>("code")!!
    val response = Libbox.createOrder(
        planID,
        payMethodID,
        providerId,
        voucher,
        code,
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
