/*
 * Reports video stats for one app placement: the placement id and the list of video ids from the
 * call go to Libbox.updateUserVideoStat, the list as JSON text, and the reply's code and message
 * come back.
 */
package com.quatetix.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.Libbox
import org.json.JSONArray

internal fun updateUserVideoStat(result: MethodChannel.Result, call: MethodCall) {
        // A missing app_placement_id throws NullPointerException at !! before Libbox is reached.
        val app_placement_id: Int = call.argument<Int>("app_placement_id")!!
        // The list is passed on as JSON text, e.g. [3, 7] becomes "[3,7]".
        val video_ids: String? = JSONArray(call.argument<List<Any?>>("video_ids")).toString()
        val ret = Libbox.updateUserVideoStat("YOUR_APP_KEY", app_placement_id, video_ids)
		
		// No data entry is sent, only code as text and message.
		result.success(
                        mapOf(
                            "code" to ret.getCode().toString(),
                            "message" to ret.getMessage()
                        )
                    )
}
