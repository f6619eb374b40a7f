/*
 * Reads the currently active network, on API 23 and above only, kept out of inlining so that newer
 * call stays isolated.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
@DoNotInline
fun ConnectivityManager.getActiveNetworkCompat(): Network? {
    return this.activeNetwork
}
