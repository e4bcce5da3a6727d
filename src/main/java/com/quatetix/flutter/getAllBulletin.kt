/*
 * Fetches every bulletin from Libbox and returns the code, message and data to Flutter in one map.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getAllBulletin(result: MethodChannel.Result) {
    val reply = Libbox.getAllBulletin("API_KEY_PLACEHOLDER")
    result.success(
      mapOf(
          "code" to reply.code.toString(),
          "message" to reply.message,
          "data" to reply.data,
      )
    )
}
