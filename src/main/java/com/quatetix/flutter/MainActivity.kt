/*
 * Hosts the Flutter engine and is the meeting point for native code: onCreate publishes the
 * activity in instance, the VPN service writes statusFlow through it, and configureFlutterEngine
 * adds the method-call handler as a plugin. startVpnService only asks the system to start the
 * service.
 */
package com.quatetix.flutter

import android.content.Intent
import android.os.Bundle
import com.quatetix.flutter.constant.Status
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.flow.MutableStateFlow

/** The launcher activity: hosts the Flutter engine and attaches the method-call bridge to it. */
class MainActivity : FlutterActivity() {

    companion object {
        lateinit var instance: MainActivity

        /** Sent as the oaid in getAndroidInfo; empty while nothing has failed. */
        var initError = ""
    }

    /** The VPN service's status; null until the service or isvpnservicerunning sets it. */
    val statusFlow = MutableStateFlow<Status?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // instance is lateinit, so reading it before this line throws
        // UninitializedPropertyAccessException; a recreated activity replaces the old one here.
        instance = this
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AndroidMethodCallHandler(this))
    }

    fun startVpnService() {
        startService(Intent(this, AuroraVpnService::class.java))
    }
}
