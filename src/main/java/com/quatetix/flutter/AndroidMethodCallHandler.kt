/*
 * Receives method calls from the Flutter side on one MethodChannel and dispatches each by name. A
 * call either goes to a helper function of the same name, or to a direct Libbox request, or starts
 * an Android intent. The channel is created when the plugin attaches to the engine, and it is kept
 * in the companion object so other code can reach it. This object is registered as the channel's
 * handler, and detaching removes that handler. Method names are read from string resources on
 * every call, so the Dart side must send exactly those resource values.
 */
package com.quatetix.flutter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import coroutine.CoroutineLauncher
import com.quatetix.flutter.constant.Status
import com.wonderustech.aurora.R
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Uses mContext for every string-resource lookup and for the intents that need no
 * Activity-specific context; the same instance serves as both plugin and call handler.
 */
class AndroidMethodCallHandler(private val mContext: Context) : FlutterPlugin,
    MethodChannel.MethodCallHandler {

    companion object {
        /**
         * Shared across the process; null until the first attach, and replaced with a new channel
         * each time onAttachedToEngine runs.
         */
        var channel: MethodChannel? = null
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The channel is published to the companion before this handler is registered, so by the
        // time calls can arrive, channel already points at the live instance.
        MethodChannel(binding.binaryMessenger, mContext.getString(R.string.android_method_channel))
            .also { channel = it }
            .setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The safe call makes this a no-op if the plugin never attached; only the handler is
        // cleared, and the companion still holds the channel object.
        channel?.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Branches are checked top to bottom, and each condition performs a getString lookup. If
        // two resources held the same value, the later branch could never be reached.
        when (call.method) {
            mContext.getString(R.string.toHome) -> {
                // Sends the app to the background by opening the home screen
                val startMain = Intent()
                startMain.action = Intent.ACTION_MAIN
                startMain.addCategory(Intent.CATEGORY_HOME)
                // NEW_TASK is needed because mContext may not be an Activity, and starting an
                // activity from a non-Activity context requires this flag.
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext.startActivity(startMain)
            }

            mContext.getString(R.string.initDevice) -> {
                CoroutineLauncher.launch {
                    // The deviceInfo argument may be null if the caller omits it. The Libbox
                    // response is passed straight to result.success, so it must be a value the
                    // channel's standard codec can encode.
                    val response = Libbox.initDevice(call.argument("deviceInfo"), "YOUR_LIBBOX_KEY")
                    result.success(response)
                }
            }

            mContext.getString(R.string.updateLanguage) -> {
                CoroutineLauncher.launch { updateLanguage(result, call) }
            }

            mContext.getString(R.string.getauthstatus) -> {
                CoroutineLauncher.launch { getAuthStatus(result) }
            }

            mContext.getString(R.string.startservice) -> {
                // Relies on MainActivity.instance already being set; the VPN start itself is
                // handled entirely by the activity.
                MainActivity.instance.startVpnService()
            }


            mContext.getString(R.string.stopservice) -> {
                // setPackage limits delivery of the close broadcast to receivers inside this app's
                // own package, so only a receiver registered for this action here will stop the
                // service.
                AuroraApplication.application.sendBroadcast(
                    Intent("aurora.SERVICE_CLOSE").setPackage(
                        AuroraApplication.application.packageName
                    )
                )
            }

            mContext.getString(R.string.switchproxy) -> {

                // Only the call is passed on; this branch hands no Result to the helper.
                CoroutineLauncher.launch { switchproxy(call) }
            }

            mContext.getString(R.string.signin) -> {
                CoroutineLauncher.launch { signin(result, call) }
            }

            mContext.getString(R.string.signup) -> {
                CoroutineLauncher.launch { signup(result, call) }
            }

            mContext.getString(R.string.updatepassword) -> {
                CoroutineLauncher.launch { updatepassword(result, call) }
            }

            mContext.getString(R.string.getprofile) -> {
                CoroutineLauncher.launch { getprofile(result) }
            }

            mContext.getString(R.string.getlocalprofile) -> {
                CoroutineLauncher.launch { getlocalprofile(result) }
            }

            mContext.getString(R.string.resetpassword) -> {
                CoroutineLauncher.launch {
                    val oldPassword = call.argument<String>("oldPassword")
                    val newPassword = call.argument<String>("newPassword")
                    // Missing arguments arrive as null and are passed through to Libbox unchanged.
                    val response = Libbox.resetPassword(
                        oldPassword,
                        newPassword,
                        "YOUR_LIBBOX_KEY"
                    )
                    // The numeric code is converted to a string. This code/message map (plus data
                    // where present) is the reply shape the Dart side receives from the direct
                    // Libbox branches.
                    val map = mapOf(
                        "code" to response.code.toString(),
                        "message" to response.message,
                    )
                    result.success(map)
                }
            }

            mContext.getString(R.string.verifyforgotpasswordcode) -> {
                CoroutineLauncher.launch {
                    val username = call.argument<String>("email")
                    // The non-null assertion throws NullPointerException inside the launched block
                    // when code is absent, so Libbox is never called without a code.
                    val code = call.argument<Int>("code")!!
                    val response = Libbox.verifyForgotPasswordCode(
                        username,
                        code,
                        "YOUR_LIBBOX_KEY"
                    )
                    val map = mapOf(
                        "code" to response.code.toString(),
                        "message" to response.message,
                    )
                    result.success(map)
                }
            }

            mContext.getString(R.string.resendforgotpasswordcode) -> {
                CoroutineLauncher.launch { resendForgotPasswordCode(result,call) }
            }

            mContext.getString(R.string.forgotpasswordverifycode) -> {
                CoroutineLauncher.launch { forgotPassword(result,call) }
            }

            mContext.getString(R.string.refreshproxy) -> {
                CoroutineLauncher.launch { refreshProxy(result,call) }
            }

            mContext.getString(R.string.getlatestproxy) -> {
                CoroutineLauncher.launch { getLatestProxy(result) }
            }

            mContext.getString(R.string.verifyappupdate) -> {
                CoroutineLauncher.launch { verifyAppUpdate(result) }
            }

            mContext.getString(R.string.getallplan) -> {
                CoroutineLauncher.launch { getAllPlan(result) }
            }

            mContext.getString(R.string.getshop) -> {
                CoroutineLauncher.launch { getShop(result,call) }
            }

            mContext.getString(R.string.createOrder) -> {
                CoroutineLauncher.launch { createOrder(result,call) }
            }

            mContext.getString(R.string.verifyPromoCode) -> {
                CoroutineLauncher.launch { verifyPromoCode(result,call) }
            }

            mContext.getString(R.string.getAllPromoCode) -> {
                CoroutineLauncher.launch { getAllPromoCode(result,call) }
            }

            mContext.getString(R.string.getAllPromotion) -> {
                CoroutineLauncher.launch { getAllPromotion(result,call) }
            }

            mContext.getString(R.string.getAllPromoType) -> {
                CoroutineLauncher.launch { getAllPromoType(result) }
            }

            mContext.getString(R.string.claimPromoCode) -> {
                CoroutineLauncher.launch { claimPromoCode(result,call) }
            }

            mContext.getString(R.string.getallofflinechat) -> {
                CoroutineLauncher.launch { getAllOfflineChat(result,call) }
            }

            mContext.getString(R.string.createofflinechat) -> {
                CoroutineLauncher.launch { createOfflineChat(result,call) }
            }

            mContext.getString(R.string.getallconversation) -> {
                CoroutineLauncher.launch { getAllConversation(result,call) }
            }

            mContext.getString(R.string.createconversation) -> {
                CoroutineLauncher.launch { createConversation(result,call) }
            }

            mContext.getString(R.string.updateemail) -> {
                CoroutineLauncher.launch { updateEmail(result,call) }
            }

            mContext.getString(R.string.getallproblemtype) -> {
                CoroutineLauncher.launch { getAllProblemType(result) }
            }

            mContext.getString(R.string.getallproxy) -> {
                CoroutineLauncher.launch { getAllProxy(result) }
            }

            mContext.getString(R.string.getallbulletin) -> {
                CoroutineLauncher.launch { getAllBulletin(result) }
            }



            mContext.getString(R.string.isvpnservicerunning) -> {
                // statusFlow belongs to the activity and is shared with other code. A null status
                // is treated as Stopped and written back, so later readers of the flow also see
                // Stopped rather than null.
                val flow = MainActivity.instance.statusFlow
                if (flow.value == null) {
                    flow.value = Status.Stopped
                }
                // The reply is the status's toString; after the null check above, the Dart side
                // never receives a null here.
                result.success(flow.value.toString())
            }

            mContext.getString(R.string.getCurrentRuleMode) -> {
                // This and the next two branches run directly on the calling thread without
                // CoroutineLauncher, so the reply is sent before onMethodCall returns.
                val response = Libbox.getCurrentRuleMode("YOUR_LIBBOX_KEY")
                result.success(
                    mapOf(
                        "code" to response.code.toString(),
                        "message" to response.message,
                        "data" to response.data
                    )
                )
            }

            mContext.getString(R.string.switchRuleMode) -> {
                // mode is required; a call without it throws before switchRuleMode is reached.
                val mode = call.argument<String>("mode")!!
                val response = Libbox.switchRuleMode(mode, "YOUR_LIBBOX_KEY")
                result.success(
                    mapOf(
                        "code" to response.code.toString(),
                        "message" to response.message,
                    )
                )
            }

            mContext.getString(R.string.getSBConfig) -> {
                // This Libbox call is made without the key argument, unlike the other direct
                // Libbox calls here.
                val response = Libbox.getSBConfig()
                result.success(mapOf(
                    "code" to response.code.toString(),
                    "message" to response.message,
                    "data" to response.data
                ))
            }

            mContext.getString(R.string.openScheme) -> {
                // The activity is used as the context here, so the VIEW intent can start without
                // FLAG_ACTIVITY_NEW_TASK.
                val context: Context = MainActivity.instance
                val url = call.argument<String>("url")
                // Any exception from parsing or starting the activity, such as no app handling the
                // URI, yields false. true is returned only after startActivity has returned
                // normally.
                val success = try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))); true
                } catch (e: Exception) { false }
                result.success(success)
            }

            mContext.getString(R.string.getAllPayMethod) -> {
                CoroutineLauncher.launch { getAllPayMethod(result,call) }
            }

            mContext.getString(R.string.getAllUpdateLink) -> {
                CoroutineLauncher.launch { getAllUpdateLink(result) }
            }

            mContext.getString(R.string.getClientConfig) -> {
                CoroutineLauncher.launch { getClientConfig(result) }
            }

            mContext.getString(R.string.openTimeSetting) -> {
                // Opens the system date and time settings screen, for example so the user can
                // correct the clock before verifyLocalTime is called again.
                Intent(Settings.ACTION_DATE_SETTINGS).also(mContext::startActivity)
            }

            mContext.getString(R.string.verifyLocalTime) -> {
                CoroutineLauncher.launch { verifyLocalTime(result) }
            }

            mContext.getString(R.string.deactivateAccount) -> {
                CoroutineLauncher.launch { deactivateAccount(result) }
            }

            mContext.getString(R.string.signOut) -> {
                CoroutineLauncher.launch { signOut(result) }
            }

            mContext.getString(R.string.createUserNodeReport) -> {
                CoroutineLauncher.launch { createUserNodeReport(result,call) }
            }

            mContext.getString(R.string.getAndroidInfo) -> {
                CoroutineLauncher.launch { getAndroidInfo(result) }
            }

            mContext.getString(R.string.getAllShortcut) -> {
                CoroutineLauncher.launch { getAllShortcut(result) }
            }

            mContext.getString(R.string.redeemPromoCode) -> {
                // This helper takes (call, result), the reverse of the (result, call) order that
                // most other helpers use.
                CoroutineLauncher.launch { redeemPromoCode(call,result) }
            }

            mContext.getString(R.string.getAllFaq) -> {
                // Argument order is (call, result) here as well; swapping the two would not
                // compile against a helper declared this way.
                CoroutineLauncher.launch { getAllFaq(call,result) }
            }

            mContext.getString(R.string.getLocalVideoAppPlacement) -> {
                CoroutineLauncher.launch { getLocalVideoAppPlacement(result) }
            }

            mContext.getString(R.string.getLocalVideoID) -> {
                // The resource key is getLocalVideoID, but the helper it calls is getLocalVideoId;
                // they differ only in letter case.
                CoroutineLauncher.launch { getLocalVideoId(result) }
            }

            mContext.getString(R.string.clickConversationButton) -> {
                // Same reversed (call, result) argument order as redeemPromoCode and getAllFaq.
                CoroutineLauncher.launch { clickConversationButton(call,result) }
            }

            mContext.getString(R.string.createOfflineChatRating) -> {
                // Also takes (call, result), so check the helper's parameter order before adding
                // arguments.
                CoroutineLauncher.launch { createOfflineChatRating(call,result) }
            }

            mContext.getString(R.string.getAllUserVideoStat) -> {
                CoroutineLauncher.launch { getAllUserVideoStat(result) }
            }

            mContext.getString(R.string.getLocalUserVideoStat) -> {
                CoroutineLauncher.launch { getLocalUserVideoStat(result) }
            }

            mContext.getString(R.string.updateUserVideoStat) -> {
                CoroutineLauncher.launch { updateUserVideoStat(result,call) }
            }

            mContext.getString(R.string.createDiagnosticFile) -> {
                CoroutineLauncher.launch { createDiagnosticFile(result) }
            }

            mContext.getString(R.string.getAllOrder) -> {
                // From here to the end, the order and promo branches all forward both the call and
                // the Result, in (result, call) order, to their helpers.
                CoroutineLauncher.launch { getAllOrder(result,call) }
            }

            mContext.getString(R.string.getPromo) -> {
                CoroutineLauncher.launch { getPromo(result,call) }
            }

            mContext.getString(R.string.verifyPromo) -> {
                CoroutineLauncher.launch { verifyPromo(result,call) }
            }

            mContext.getString(R.string.redeemPromo) -> {
                CoroutineLauncher.launch { redeemPromo(result,call) }
            }

            mContext.getString(R.string.getPromoVoucher) -> {
                CoroutineLauncher.launch { getPromoVoucher(result,call) }
            }

        }


    }
}
