/*
 * Pages through promo vouchers: offset and limit from the call go to Libbox.getPromoVoucher and
 * the reply's code, message and data come back. A call with only offset 10 is sent as offset 10,
 * limit 0.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getPromoVoucher(result: MethodChannel.Result,call: MethodCall){
    // A missing offset or limit is passed as 0; code goes back as a string.
    val vOffset = call.argument<Int>("offset")
    val vLimit = call.argument<Int>("limit")
    val response = Libbox.getPromoVoucher("YOUR_API_KEY", vOffset ?: 0, vLimit ?: 0)
    val map = mapOf(
        Pair("code", response.code.toString()),
        Pair("message", response.message),
        Pair("data", response.data)
    )
    result.success(map)
}
