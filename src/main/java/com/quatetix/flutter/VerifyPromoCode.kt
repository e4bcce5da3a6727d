/*
 * Checks a promo code against a plan, payment method and provider through Libbox and returns code,
 * message and data to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal suspend fun verifyPromoCode(result: MethodChannel.Result, call: MethodCall) {
    // All four arguments are required; each !! throws as soon as one is missing.
    val planID: Int = call.argument<Int>("planID")!!
    val payMethodID: Int = call.argument<Int>("payMethodID")!!
    val providerID: Int = call.argument<Int>("providerID")!!
    val code: String = call.argument<String>("code")!!
    val resp = Libbox.verifyPromoCode(planID, payMethodID, providerID, code, "YOUR_API_KEY")!!
    result.success(
        mapOf(
            "code" to resp.code.toString(),
            "message" to resp.message,
            "data" to resp.data
        )
    )
}
