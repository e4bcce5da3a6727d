/*
 * Redeems a promo code taken from a Flutter call through Libbox and replies with the code as text,
 * the message and the data.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun redeemPromoCode(call: MethodCall, result: MethodChannel.Result) {
    // Here code holds the promo argument, so the reply's code key takes resultCode, the code
    // Libbox returns.
    val code = call.argument<String>("code")!!
    val redeemPromoCode = Libbox.redeemPromoCode(code, "YOUR_API_KEY")
    val resultCode = redeemPromoCode.code
    val message = redeemPromoCode.message
    val data = redeemPromoCode.data
    result.success(mapOf("code" to resultCode.toString(), "message" to message, "data" to data))
}
