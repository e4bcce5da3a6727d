/*
 * Sends a new email and password to Libbox and returns its code, message and data to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun updateEmail(result: MethodChannel.Result, call: MethodCall) {
    val email = call.argument<String>("email")!!
    // A missing email or password throws NullPointerException before Libbox is reached.
    val password = call.argument<String>("password")!!
    val reply = Libbox.updateEmail(email, password, "API_KEY_PLACEHOLDER")
    result.success(
      mapOf(
          "code" to reply.code.toString(),
          "message" to reply.message,
          "data" to reply.data,
      )
    )
}
