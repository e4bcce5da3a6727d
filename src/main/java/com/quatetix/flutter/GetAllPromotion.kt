/*
 * Lists promotions of one promo type via Libbox, sorted and paged by the call's arguments, and
 * returns code, message and data to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal suspend fun getAllPromotion(result: MethodChannel.Result, call: MethodCall) {
    val promoTypeID: Int? = call.argument<Int>("promoTypeID")
    val sort: String? = call.argument<String>("sort")
    val order: String? = call.argument<String>("order")
    val offset: Int? = call.argument<Int>("offset")
    val limit: Int? = call.argument<Int>("limit")
    // sort and order pass through possibly null; promoTypeID, offset and limit are required.
    val resp = Libbox.getAllPromotion(promoTypeID!!,sort,order,offset!!,limit!!,"YOUR_API_KEY")!!
    result.success(
        mapOf(
            "code" to resp.code.toString(),
            "message" to resp.message,
            "data" to resp.data
        )
    )
}
