/*
 * Has Libbox create a diagnostic file and replies with its status code as text and its message; a
 * library exception leaves before any reply is sent.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun createDiagnosticFile(result: MethodChannel.Result) {
   				// Reads no call arguments; the reply carries only code and message.
   				val ret = Libbox.createDiagnosticFile("YOUR_APP_KEY")

                    result.success(
                        mapOf(
                            "code" to ret.getCode().toString(),
                            "message" to ret.getMessage()
                        )
                    )
}
