/*
 * Answers with Libbox's local user video statistics as code text, message and data; no call
 * arguments are read, and a thrown call sends no reply.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun getLocalUserVideoStat(result: MethodChannel.Result) {
        val stat_video = Libbox.getLocalUserVideoStat("YOUR_APP_KEY")

                    result.success(
                        mapOf(
                            "code" to stat_video.getCode().toString(),
                            "message" to stat_video.getMessage(),
                            "data" to stat_video.getData()
                        )
                    )
}
