/*
 * Same shape as getlocalprofile but asks Libbox.getProfile; it reads no call arguments and lets a
 * library exception escape unanswered.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getprofile(result: MethodChannel.Result){
    val vProfile = Libbox.getProfile("YOUR_API_KEY")
    // code is converted to a string; message and data pass through unchanged.
    val map = mapOf(
        Pair("code", vProfile.code.toString()),
        Pair("message", vProfile.message),
        Pair("data", vProfile.data)
    )
    result.success(map)
}
