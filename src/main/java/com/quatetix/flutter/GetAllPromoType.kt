/*
 * Fetches all promo types from Libbox and returns code, message and data to Flutter; it reads no
 * call arguments.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal suspend fun getAllPromoType(result: MethodChannel.Result) {
    val resp = Libbox.getAllPromoType("YOUR_API_KEY")!!
    result.success(
        mapOf(
            "code" to resp.code.toString(),
            "message" to resp.message,
            "data" to resp.data
        )
    )
}
