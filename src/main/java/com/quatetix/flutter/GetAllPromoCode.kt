/*
 * Lists promo codes via Libbox, filtered and paged by the call's arguments, and returns code,
 * message and data to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal suspend fun getAllPromoCode(result: MethodChannel.Result, call: MethodCall) {
    val tab: Int? = call.argument<Int>("tab")
    val promoID: Int? = call.argument<Int>("promoID")
    val promoTypeID: Int? = call.argument<Int>("promoTypeID")
    val sort: String? = call.argument<String>("sort")
    val order: String? = call.argument<String>("order")
    val offset: Int? = call.argument<Int>("offset")
    val limit: Int? = call.argument<Int>("limit")
    // Libbox takes promoTypeID, promoID, tab in that order; only sort and order may be null, other
    // missing arguments throw here.
    val resp = Libbox.getAllPromoCode(promoTypeID!!,promoID!!,tab!!,sort,order,offset!!,limit!!,"YOUR_API_KEY")!!
    result.success(
        mapOf(
            "code" to resp.code.toString(),
            "message" to resp.message,
            "data" to resp.data
        )
    )
}
