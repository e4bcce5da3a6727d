/*
 * Registers an account: username, password, email and token are read from the call and handed to
 * Libbox.signUp in that order, then the reply's status goes back. The order differs from signin,
 * where email comes before password.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox

fun signup(result: MethodChannel.Result,call: MethodCall){
    val vUsername = call.argument<String>("username")
    val vPassword = call.argument<String>("password")
    val vEmail = call.argument<String>("email")
    val vToken = call.argument<String>("token")
    // Missing arguments reach Libbox.signUp as null; the reply holds only code, as a string, and
    // message.
    val vSignup = Libbox.signUp(vUsername, vPassword, vEmail,vToken, "YOUR_API_KEY")
    val map = mapOf(
        Pair("code", vSignup.code.toString()),
        Pair("message", vSignup.message)
    )
    result.success(map)
}
