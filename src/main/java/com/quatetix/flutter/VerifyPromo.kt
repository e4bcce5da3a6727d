/*
 * Checks a promo: plan_id, code and voucher from the call go to Libbox.verifyPromo, and the
 * reply's code, message and data come back. Arguments are read left to right, so a missing plan_id
 * throws before code or voucher are read; a Dart int over 32 bits for plan_id arrives as a Long
 * and fails the Int cast.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun verifyPromo(result: MethodChannel.Result, call: MethodCall) {
                        // plan_id, code and voucher are all required; any missing one throws
                        // NullPointerException before verifyPromo runs.
                        val ret = Libbox.verifyPromo("YOUR_APP_KEY", call.argument<Int>("plan_id")!!, call.argument<String>("code")!!, call.argument<String>("voucher")!!)
                        
                          // The reply's code key holds the status, not the promo code argument.
                          result.success(
                                    mapOf(
                                        "code" to ret.getCode().toString(),
                                        "message" to ret.getMessage(),
                                        "data" to ret.getData()
                                    )
                                )
}
