/*
 * Signs the user in: email, password and token go to Libbox.signIn, and the reply's status code
 * and message go back. This code never inspects the code itself, so success or failure is judged
 * on the Flutter side from the map.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun signin(result: MethodChannel.Result, call: MethodCall) {
          // A missing email, password or token reaches signIn as null, because these arguments are
          // read without checks or defaults.
          val ret = Libbox.signIn(call.argument<String>("email"), call.argument<String>("password"), call.argument<String>("token"), "YOUR_APP_KEY")
                    
                    // Only code and message go back; the code is turned into a string.
                    result.success(
                        mapOf(
                            "code" to ret.getCode().toString(),
                            "message" to ret.getMessage()
                        )
                    )
}
