/*
 * Sends the chosen language to Libbox and returns only code and message to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal suspend fun updateLanguage(result: MethodChannel.Result, call: MethodCall) {
    val language: String? = call.argument<String>("language")
    val resp = Libbox.updateLanguage(language,"YOUR_API_KEY")!!
    // No data field is sent back, unlike the other handlers.
    result.success(
        mapOf(
            "code" to resp.code.toString(),
            "message" to resp.message
        )
    )
}
