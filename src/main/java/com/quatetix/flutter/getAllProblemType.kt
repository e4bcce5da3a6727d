/*
 * Retrieves all problem types from Libbox and returns the code as text, along with the message and
 * data, to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getAllProblemType(result: MethodChannel.Result) {
    val reply = Libbox.getAllProblemType("API_KEY_PLACEHOLDER")
    result.success(
      mapOf(
          "code" to reply.code.toString(),
          "message" to reply.message,
          "data" to reply.data,
      )
    )
}
