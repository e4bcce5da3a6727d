/*
 * Fetches FAQ entries through Libbox using optional filters from a Flutter call and replies with
 * the code, message and data.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getAllFaq(call: MethodCall, result: MethodChannel.Result) {
    val languageCode = call.argument<String>("language_code")
    val sort = call.argument<String>("sort")
    val order = call.argument<String>("order")
    val offset = call.argument<Int>("offset")
    val limit = call.argument<Int>("limit")
    // A missing offset or limit becomes 0, so a call with no limit argument passes limit 0;
    // missing string filters are passed as null.
    val getAllFaq = Libbox.getAllFaq(languageCode, sort, order, offset ?: 0, limit ?: 0, "YOUR_API_KEY")
    val code = getAllFaq.code
    val message = getAllFaq.message
    val data = getAllFaq.data
    result.success(mapOf("code" to code.toString(), "message" to message, "data" to data))
}
