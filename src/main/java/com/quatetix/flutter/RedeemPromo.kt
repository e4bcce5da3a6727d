/*
 * Redeems a promo code: the call's code goes to Libbox.redeemPromo and the reply's code, message
 * and data are sent back. Library exceptions are not caught, so a thrown call leaves this function
 * with no reply rather than an error map.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun redeemPromo(result: MethodChannel.Result, call: MethodCall) {
                        // A missing code argument throws NullPointerException at !!, before
                        // redeemPromo is called.
                        val ret = Libbox.redeemPromo("YOUR_APP_KEY", call.argument<String>("code")!!)
                                        
                        // The reply's code entry is the status code, separate from the promo code
                        // sent in.
                        result.success(
                                    mapOf(
                                        "code" to ret.getCode().toString(),
                                        "message" to ret.getMessage(),
                                        "data" to ret.getData()
                                    )
                                )
}
