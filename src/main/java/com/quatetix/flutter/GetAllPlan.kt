/*
 * Fetches every plan from Libbox using the client secret and returns code, message and data to
 * Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

/***
 * 获取全部套餐
 */
suspend fun getAllPlan(result: MethodChannel.Result) {
    val allPlan = Libbox.getAllPlan("YOUR_CLIENT_SECRET")
    result.success(
        hashMapOf(
            "code" to allPlan.code.toString(),
            "message" to allPlan.message,
            "data" to allPlan.data,
        )
    )
}
