/*
 * Holds the running application and lazily fetched Android system services in a companion object
 * so other code can reach them without a Context. The instance is stored in attachBaseContext,
 * which runs before onCreate, and onCreate then passes this context to go.Seq.
 */
package com.quatetix.flutter

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.BaseApplication
import go.Seq

class AuroraApplication : BaseApplication() {

    companion object {

        lateinit var application: AuroraApplication
            private set

        /**
         * Each service is fetched on first access and then cached. Reading one before
         * attachBaseContext throws because application is still unset, and the !! throws if no
         * service is returned.
         */
        val connectivityManager by lazy { ContextCompat.getSystemService(application, ConnectivityManager::class.java)!! }
        val packageManager: PackageManager by lazy { application.packageManager }
        val powerManager by lazy { ContextCompat.getSystemService(application, PowerManager::class.java)!! }
        val notificationManager by lazy { ContextCompat.getSystemService(application, NotificationManager::class.java)!! }
        val wifiManager by lazy { ContextCompat.getSystemService(application, WifiManager::class.java)!! }
        val notification by lazy { ContextCompat.getSystemService(application, NotificationManager::class.java)!! }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Assigned here so the lazy services already work inside onCreate.
        application = this
    }

    override fun onCreate() {
        super.onCreate()
        Seq.setContext(this)
    }
}
