/*
 * Sets a new password: email, password and the numeric code go to Libbox.updatePassword, and its
 * code and message come back. All three are read before the code is checked, so nothing reaches
 * the library without it.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun updatepassword(result: MethodChannel.Result, call: MethodCall){
    val vEmail = call.argument<String>("email")
    // code is required: vCode!! throws NullPointerException when the argument is missing.
    val vCode = call.argument<Int>("code")
    val vPassword = call.argument<String>("password")
    val vUpdate = Libbox.updatePassword(vEmail, vPassword, vCode!!, "YOUR_API_KEY")
    val map = mapOf(
        Pair("code", vUpdate.code.toString()),
        Pair("message", vUpdate.message)
    )
    result.success(map)
}
