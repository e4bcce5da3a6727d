/*
 * Reads no call arguments, asks Libbox for all shortcuts and replies to Flutter with the code as
 * text, the message and the data.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getAllShortcut(result: MethodChannel.Result) {
    val getAllShortcut = Libbox.getAllShortcut("YOUR_API_KEY")
    val code = getAllShortcut.code
    val message = getAllShortcut.message
    val data = getAllShortcut.data
    result.success(mapOf("code" to code.toString(), "message" to message, "data" to data))
}
