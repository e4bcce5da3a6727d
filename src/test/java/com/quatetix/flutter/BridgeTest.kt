/*
 * Robolectric tests that send app methods over the plug-in channel and check the reply maps
 * through their code, data and message keys. The private helpers narrow a reply step by step:
 * reply casts it to a map, code takes its code, ok asserts "200", data asserts "200" and returns
 * the data string, and noReply expects no answer within a second. Most tests begin with signedIn,
 * so each works on a fresh account of its own.
 */
package com.quatetix.flutter

import com.quatetix.flutter.utils.CommandClient
import com.quatetix.flutter.utils.connect
import go.Seq
import io.nekohasekai.libbox.Libbox
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.DartSide
import start.DartSide.NoReply

/** Each job's calls sent through the channel of a running MainActivity, the libbox stand-in behind. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a newly started activity for
     * DartSide.call to find.
     */
    init {
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Arguments always go as a map, which is empty when none are given. After wait milliseconds
     * without an answer, DartSide.call gives NoReply.
     */
    private fun call(m: String, vararg a: Pair<String, Any?>, wait: Long = 3000) = DartSide.call(m, mapOf(*a), wait)
    /**
     * The cast throws ClassCastException when the answer is NoReply, an Error or a plain string,
     * so every helper built on reply fails there.
     */
    private fun reply(m: String, vararg a: Pair<String, Any?>) = call(m, *a) as Map<*, *>
    private fun code(m: String, vararg a: Pair<String, Any?>) = reply(m, *a)["code"]
    private fun ok(m: String, vararg a: Pair<String, Any?>) = assertEquals(m, "200", code(m, *a))
    private fun data(m: String, vararg a: Pair<String, Any?>) =
        reply(m, *a).let { assertEquals(m, "200", it["code"]); it["data"] as String }
    private fun noReply(m: String, vararg a: Pair<String, Any?>) = assertEquals(m, NoReply, call(m, *a, wait = 1000))

    private fun signedIn(): String {
        val email = "u${System.nanoTime()}@test.io"
        ok("signup", "username" to "u", "password" to "secret1", "email" to email, "token" to "t")
        ok("signin", "email" to email, "password" to "secret1")
        return email
    }

    @Test
    fun account() {
        val email = signedIn()
        assertEquals("true", call("getauthstatus"))
        // An empty username is expected to give "400"; the b prefix gives an address not yet used.
        assertEquals("400", code("signup", "username" to "", "password" to "secret1", "email" to "b$email"))
        ok("signOut")
        assertEquals("false", call("getauthstatus"))
        ok("signin", "email" to email, "password" to "secret1")
        ok("deactivateAccount")
        assertEquals("404", code("signin", "email" to email, "password" to "secret1"))
        // A method the plug-in does not know is expected to get no answer at all, not an error.
        noReply("nosuchmethod")
    }

    @Test
    fun password() {
        val email = signedIn()
        ok("resetpassword", "oldPassword" to "secret1", "newPassword" to "secret2")
        ok("forgotpasswordverifycode", "email" to email, "language" to "en")
        ok("resendforgotpasswordcode", "email" to email)
        val sent = Libbox.outbox(email)
        // Without a code the verify call is expected to stay silent. With the value Libbox.outbox
        // returned for the address it must succeed, and that same value then allows
        // updatepassword.
        noReply("verifyforgotpasswordcode", "email" to email)
        ok("verifyforgotpasswordcode", "email" to email, "code" to sent)
        ok("updatepassword", "email" to email, "code" to sent, "password" to "secret3")
        ok("signin", "email" to email, "password" to "secret3")
    }

    @Test
    fun profile() {
        val email = signedIn()
        assertEquals(email, JSONObject(data("getprofile")).getString("email"))
        assertEquals(email, JSONObject(data("getlocalprofile")).getString("email"))
        assertEquals("400", code("updateemail", "email" to "", "password" to "secret1"))
        val moved = JSONObject(data("updateemail", "email" to "n$email", "password" to "secret1"))
        assertEquals("n$email", moved.getString("email"))
        ok("updateLanguage", "language" to "zh")
        assertEquals("zh", JSONObject(data("getprofile")).getString("language"))
        assertTrue((call("initDevice", "deviceInfo" to "{\"model\":\"x\"}") as String).isNotEmpty())
    }

    @Test
    fun proxiesAndRules() {
        signedIn()
        assertEquals("proxy", JSONObject(data("getallproxy")).getString("group"))
        // switchproxy is expected to give no answer, yet getlatestproxy must report the new tag in
        // message afterwards.
        noReply("switchproxy", "groupTag" to "proxy", "proxyTag" to "jp-01")
        assertEquals("jp-01", reply("getlatestproxy")["message"])
        ok("refreshproxy", "tags" to listOf("us-01"))
        assertEquals("us-01", reply("getlatestproxy")["message"])
        assertEquals("400", code("refreshproxy"))
        ok("switchRuleMode", "mode" to "global")
        assertEquals("global", JSONObject(data("getCurrentRuleMode")).getString("mode"))
        // Without a mode the plug-in is expected to answer through error, giving a DartSide.Error
        // rather than a reply map.
        assertTrue(call("switchRuleMode") is DartSide.Error)
        assertTrue(data("getSBConfig").contains("jp-01"))
        ok("createUserNodeReport", "userNodeID" to 101)
        assertTrue(File(reply("createDiagnosticFile")["message"] as String).isFile)
    }

    @Test // utils CommandClient.connect
    fun connectRetriesAndLetsGo() = runBlocking {
        // The core's context is kept so it can be put back while connect is still retrying.
        val context = Seq.getContext()
        val kept = CommandClient()
        Seq.setContext(null) // the core refuses clients until it has the app's context
        val client = io.nekohasekai.libbox.CommandClient()
        // connect runs on the IO dispatcher so it can keep retrying while this coroutine waits 300
        // ms and restores the context. join returns once connect has finished.
        val job = launch(Dispatchers.IO) { kept.connect(client) }
        delay(300)
        Seq.setContext(context)
        job.join()
        assertSame(client, kept.client)

        val dropped = CommandClient()
        var disconnected = false
        lateinit var caller: Job
        // The caller's job ends while the client connects: connect must not keep it.
        val cancelling = object : io.nekohasekai.libbox.CommandClient() {
            // The caller's job is cancelled just after the core connects, so connect sees the
            // cancellation only once a connection exists.
            override fun connect() = super.connect().also { caller.cancel() }
            override fun disconnect() = super.disconnect().also { disconnected = true }
        }
        caller = launch(Dispatchers.IO) { dropped.connect(cancelling) }
        caller.join()
        // Expected result: the client stays null and the core connection was disconnected.
        assertNull(dropped.client)
        assertTrue(disconnected)
    }

    @Test
    fun plansAndOrders() {
        signedIn()
        assertEquals(3, JSONArray(data("getallplan")).length())
        assertTrue(data("getshop", "langCode" to "en").contains("Monthly pass"))
        assertEquals("400", code("getshop", "langCode" to ""))
        assertEquals(2, JSONArray(data("getAllPayMethod", "planID" to 2)).length())
        val order = JSONObject(data("createOrder", "planID" to 1, "payMethodID" to 1, "providerID" to 1,
            "voucher" to "", "code" to ""))
        val orders = JSONObject(data("getAllOrder", "offset" to 0, "limit" to 10)).getJSONArray("list")
        // The account is new, so the order just made is expected first in the list.
        assertEquals(order.getInt("id"), orders.getJSONObject(0).getInt("id"))
    }

    @Test
    fun promotions() {
        signedIn()
        assertEquals(2, JSONArray(data("getAllPromoType")).length())
        ok("getAllPromotion", "promoTypeID" to 1, "offset" to 0, "limit" to 0)
        ok("getAllPromoCode", "promoTypeID" to 1, "promoID" to 1, "tab" to 0, "offset" to 0, "limit" to 0)
        val claimed = JSONObject(data("claimPromoCode", "promoID" to 1)).getString("code")
        ok("verifyPromoCode", "planID" to 1, "payMethodID" to 1, "providerID" to 1, "code" to claimed)
        ok("getPromo", "promo_group" to "newcomer")
        assertEquals("400", code("redeemPromoCode", "code" to ""))
        ok("redeemPromoCode", "code" to "FREE7")
        val voucher = JSONObject(data("redeemPromo", "code" to "CASH5")).getString("voucher")
        val price = JSONObject(data("verifyPromo", "plan_id" to 1, "code" to "SPRING10", "voucher" to voucher))
        // With the SPRING10 code and the voucher from CASH5, the total is expected to be 999 - 99
        // - 500 = 400.
        assertEquals(999 - 99 - 500, price.getInt("total"))
        assertEquals(2, JSONObject(data("getPromoVoucher")).getInt("total"))
    }

    @Test
    fun support() {
        signedIn()
        ok("getallproblemtype")
        assertEquals("400", code("createofflinechat", "problemTypeID" to 1, "description" to ""))
        ok("createofflinechat", "problemTypeID" to 1, "description" to "cannot connect")
        // The first chat's id serves as ticketID below, and the first conversation's id as
        // offline_conversation_id.
        val chat = JSONObject(data("getallofflinechat", "offset" to 0, "limit" to 0)).getJSONArray("list")
            .getJSONObject(0).getInt("id")
        ok("createOfflineChatRating", "offline_chat_id" to chat, "rating" to 5)
        ok("createconversation", "ticketID" to chat, "message" to "hello")
        val talk = JSONObject(data("getallconversation", "ticketID" to chat, "offset" to 0, "limit" to 0))
            .getJSONArray("list").getJSONObject(0).getInt("id")
        ok("clickConversationButton", "offline_conversation_id" to talk, "mark" to "solved")
        assertEquals(3, JSONObject(data("getAllFaq", "language_code" to "en")).getInt("total"))
        ok("getallbulletin")
    }

    @Test
    fun appConfig() {
        assertEquals(true, JSONObject(data("verifyappupdate")).getBoolean("update"))
        ok("getAllUpdateLink")
        ok("getClientConfig")
        ok("getAllShortcut")
        assertEquals(true, call("verifyLocalTime"))
        Seq.setContext(null)
        // With the core's context cleared, verifyappupdate is expected to give "400".
        assertEquals("400", code("verifyappupdate"))
    }

    @Test
    fun videoStats() {
        ok("getLocalVideoAppPlacement")
        assertEquals("400", code("updateUserVideoStat", "app_placement_id" to 2, "video_ids" to listOf<Int>()))
        ok("updateUserVideoStat", "app_placement_id" to 2, "video_ids" to listOf(21))
        // Index 1 is the second entry: it is expected to have video_id 22, and below, the second
        // stat is expected to have watched 1.
        assertEquals(22, JSONArray(data("getLocalVideoID")).getJSONObject(1).getInt("video_id"))
        assertTrue(data("getLocalUserVideoStat").contains("21"))
        assertEquals(1, JSONArray(data("getAllUserVideoStat")).getJSONObject(1).getInt("watched"))
    }
}
