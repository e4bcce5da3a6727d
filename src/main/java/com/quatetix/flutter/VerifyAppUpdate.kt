/*
 * Checks for an app update through Libbox with the client secret and returns code, message and
 * data to Flutter.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

/**
 * 检查应用更新
 */
suspend fun verifyAppUpdate(result: MethodChannel.Result) {
    val response = Libbox.verifyAppUpdate("YOUR_CLIENT_SECRET")
    result.success(
        hashMapOf(
            "code" to response.code.toString(),
            "message" to response.message,
            "data" to response.data
        )
    )
}
