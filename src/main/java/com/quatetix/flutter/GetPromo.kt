/*
 * Fetches a page of promotions in one promo group and answers with the reply's code, message and
 * data. For example a call carrying only promo_group "spring" reaches Libbox as that group with
 * offset 0 and limit 0.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

internal fun getPromo(result: MethodChannel.Result, call: MethodCall) {
                    
                    // Missing arguments fall back instead of throwing: promo_group becomes an
                    // empty string, and offset and limit become 0.
                    val ret = Libbox.getPromo("YOUR_APP_KEY",
                        call.argument<String?>("promo_group") ?: "", call.argument<Int>("offset")?:0, call.argument<Int>("limit")?:0)
                    
                          // code goes back as text, e.g. 404 becomes "404", like the other
                          // branches' maps.
                          result.success(
                                    mapOf(
                                        "code" to ret.getCode().toString(),
                                        "message" to ret.getMessage(),
                                        "data" to ret.getData()
                                    )
                                )
}
