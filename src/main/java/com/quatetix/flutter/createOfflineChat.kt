/*
 * Opens an offline chat through Libbox from a problem type ID and a description, then returns the
 * code and message to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun createOfflineChat(result: MethodChannel.Result, call: MethodCall) {
    val problemTypeID = call.argument<Int>("problemTypeID")!!
    val description = call.argument<String>("description")!!
    val reply = Libbox.createOfflineChat(problemTypeID, description, "API_KEY_PLACEHOLDER")
    // The code is sent in its toString form, not as its raw value.
    result.success(
      mapOf(
          "code" to reply.code.toString(),
          "message" to reply.message,
      )
    )
}
