package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager

/** Page helpers of the pairing flow: starting a page and the Wi-Fi networks around the phone. */
object ActivityFinisher {
    /** Starts the page; from a context that is no activity, in a task of its own. */
    @JvmStatic
    fun launch(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Closes the page that the context is; any other context is left alone. */
    @JvmStatic
    fun finish(context: Context) {
        (context as? Activity)?.finish()
    }

    /** The names of the Wi-Fi networks of the phone's last scan, each once, in scan order. */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getWifiList(context: Context): List<String> {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return manager?.scanResults.orEmpty().mapNotNull { it.SSID?.takeIf(String::isNotEmpty) }.distinct()
    }
}
