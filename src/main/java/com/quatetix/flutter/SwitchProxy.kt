/*
 * Selects an outbound in an outbound group through a standalone command client, using the call's
 * groupTag and proxyTag; a missing tag reaches selectOutbound as null.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.nekohasekai.libbox.Libbox

internal fun switchproxy(call: MethodCall) {
    // A new client is made on every call, and nothing is replied on the channel from here.
    val commandClient = Libbox.newStandaloneCommandClient()
    val groupTag: String? = call.argument("groupTag")
    val outboundTag: String? = call.argument("proxyTag")
    commandClient.selectOutbound(groupTag, outboundTag)
}
