/*
 * Passes email and language from a Flutter call to Libbox.forgotPassword and replies with the
 * response code and message.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

suspend fun forgotPassword(result: MethodChannel.Result, call: MethodCall) {
    val email = call.argument<String?>("email")
    val ln = call.argument<String?>("language")
    val response = Libbox.forgotPassword(
        email,
        ln,
        "YOUR_CLIENT_SECRET"
    )
    // The code is turned into a string, and no data entry is sent.
    result.success(
        hashMapOf<String, String>(
            "code" to response.code.toString(),
            "message" to response.message,
        )
    )
}
