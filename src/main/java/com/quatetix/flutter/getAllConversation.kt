/*
 * Fetches one page of a ticket's conversation through Libbox and returns the code, message and
 * data to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getAllConversation(result: MethodChannel.Result, call: MethodCall) {
    val ticketID = call.argument<Int>("ticketID")!!
    // The offset and limit values go straight to Libbox, and this code does not check the range of
    // either.
    val offset = call.argument<Int>("offset")!!
    val limit = call.argument<Int>("limit")!!
    val reply = Libbox.getAllConversation(ticketID, offset, limit, "API_KEY_PLACEHOLDER")
    result.success(
      mapOf(
          "code" to reply.code.toString(),
          "message" to reply.message,
          "data" to reply.data,
      )
    )
}
