/*
 * Returns Libbox's auth status string to Flutter unchanged, without wrapping it in a map.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getAuthStatus(result: MethodChannel.Result) {
    val reply: String = Libbox.getAuthStatus("API_KEY_PLACEHOLDER")
    result.success(reply)
}
