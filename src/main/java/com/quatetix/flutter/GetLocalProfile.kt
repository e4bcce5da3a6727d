/*
 * Answers with Libbox.getLocalProfile's reply as a map of code, message and data; no call
 * arguments are read, and a library exception leaves without a reply.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun getlocalprofile(result: MethodChannel.Result){
    val vLocalProfile = Libbox.getLocalProfile("YOUR_API_KEY")
    // code is converted to a string; message and data pass through unchanged.
    val map = mapOf(
        Pair("code", vLocalProfile.code.toString()),
        Pair("message", vLocalProfile.message),
        Pair("data", vLocalProfile.data)
    )
    result.success(map)
}
