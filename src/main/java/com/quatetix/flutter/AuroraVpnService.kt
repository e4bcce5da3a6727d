/*
 * Runs as a started VPN service that tracks its own lifecycle: onStartCommand registers
 * closeReceiver and moves statusFlow from Starting to Started, and the receiver later moves it
 * from Stopping to Stopped and stops the service. Both paths read MainActivity.instance, so the
 * activity's onCreate must already have run.
 */
package com.quatetix.flutter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Build
import com.quatetix.flutter.constant.Status

/**
 * The app's VPN service. It reports its status through MainActivity.statusFlow and stops on the
 * "aurora.SERVICE_CLOSE" broadcast that the stopservice branch sends to this package.
 */
class AuroraVpnService : VpnService() {

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            MainActivity.instance.statusFlow.value = Status.Stopping
            // The receiver unregisters itself, so only one close broadcast is acted on per start.
            unregisterReceiver(this)
            MainActivity.instance.statusFlow.value = Status.Stopped
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MainActivity.instance.statusFlow.value = Status.Starting
        val filter = IntentFilter("aurora.SERVICE_CLOSE")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must declare its export state; not exported lets only
            // this app's broadcasts reach it.
            registerReceiver(closeReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(closeReceiver, filter)
        }
        MainActivity.instance.statusFlow.value = Status.Started
        return START_NOT_STICKY
    }
}
