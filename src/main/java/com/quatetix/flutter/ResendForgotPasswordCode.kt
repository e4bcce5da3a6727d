/*
 * Asks Libbox to resend the forgot-password code for an email in a language and replies to Flutter
 * with code and message.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

suspend fun resendForgotPasswordCode(result: MethodChannel.Result, call: MethodCall) {
    // A missing email or language is passed on as null without a check.
    val email = call.argument<String?>("email")
    val ln = call.argument<String?>("language")
    val response = Libbox.resendForgotPasswordCode(
        email,
        ln,
        "YOUR_CLIENT_SECRET"
    )
    result.success(
        hashMapOf<String, String>(
            "code" to response.code.toString(),
            "message" to response.message,
        )
    )
}
