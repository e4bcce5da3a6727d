/*
 * Claims one promo by ID via Libbox and answers the Flutter call with the response fields.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal suspend fun claimPromoCode(result: MethodChannel.Result, call: MethodCall) {
    val promoID: Int = call.argument<Int>("promoID")!!
    val resp = Libbox.claimPromoCode(promoID, "YOUR_API_KEY")!!
    result.success(
        mapOf(
            "code" to resp.code.toString(),
            "message" to resp.message,
            "data" to resp.data
        )
    )
}
