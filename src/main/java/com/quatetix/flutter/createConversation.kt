/*
 * Sends a new message for a ticket to Libbox and returns Libbox's code and message to Flutter in a
 * map.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun createConversation(result: MethodChannel.Result, call: MethodCall) {
    // A missing argument throws NullPointerException here, before Libbox is called.
    val ticketID = call.argument<Int>("ticketID")!!
    val message = call.argument<String>("message")!!
    val reply = Libbox.createConversation(ticketID, message, "API_KEY_PLACEHOLDER")
    result.success(
      mapOf(
          "code" to reply.code.toString(),
          "message" to reply.message,
      )
    )
}
