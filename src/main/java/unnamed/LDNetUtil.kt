package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** The phone's network state as the network diagnosis reads it. */
object LDNetUtil {
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }
}
