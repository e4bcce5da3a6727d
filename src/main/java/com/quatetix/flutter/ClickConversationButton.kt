/*
 * Passes a conversation button click from a Flutter method call to Libbox and answers with the
 * returned code, as text, and the message.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun clickConversationButton(call: MethodCall, result: MethodChannel.Result) {
    // If an argument is missing, !! throws here and no reply is sent.
    val offlineConversationId = call.argument<Int>("offline_conversation_id")!!
    val mark = call.argument<String>("mark")!!
    val clickConversationButton =
        Libbox.clickConversationButton(offlineConversationId, mark, "YOUR_API_KEY")
    val code = clickConversationButton.code
    val message = clickConversationButton.message
    result.success(mapOf("code" to code.toString(), "message" to message))
}
