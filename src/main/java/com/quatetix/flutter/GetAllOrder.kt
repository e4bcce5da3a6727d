/*
 * Lists orders: sort, order, offset and limit are read from the call in that order and passed to
 * Libbox.getAllOrder, and the reply's code, message and data return in one map. An offset or limit
 * of another type fails its Int cast, e.g. a Dart int above 2147483647 arrives as a Long.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun getAllOrder(result: MethodChannel.Result, call: MethodCall) {
                    // sort and order may be null and pass through; a missing offset or limit
                    // throws NullPointerException at !!.
                    val ret = Libbox.getAllOrder(
                        call.argument<String?>("sort"), call.argument<String?>("order"), call.argument<Int>("offset")!!, call.argument<Int>("limit")!!, "YOUR_APP_KEY"
                    )
            
                    // code is sent as a string, while data passes through unchanged.
                    result.success(
                        mapOf(
                            "code" to ret.getCode().toString(),
                            "message" to ret.getMessage(),
                            "data" to ret.getData()
                        )
                    )
}
