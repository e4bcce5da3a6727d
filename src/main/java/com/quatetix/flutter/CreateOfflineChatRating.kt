/*
 * Sends a rating for an offline chat through Libbox and replies to Flutter with the returned code,
 * as text, and the message.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun createOfflineChatRating(call: MethodCall, result: MethodChannel.Result) {
    // If either argument is absent, !! throws before any reply is sent.
    val offlineChatId = call.argument<Int>("offline_chat_id")!!
    val rating = call.argument<Int>("rating")!!
    val createOfflineChatRating =
        Libbox.createOfflineChatRating(offlineChatId, rating, "YOUR_API_KEY")
    val code = createOfflineChatRating.code
    val message = createOfflineChatRating.message
    result.success(mapOf("code" to code.toString(), "message" to message))
}
