/*
 * Extension functions that each forward one call unchanged to ConnectivityManager or
 * NetworkCapabilities; @DoNotInline keeps these API-level-specific calls in separate methods, so
 * optimisers do not inline them into callers on older platforms.
 */
@file:RequiresApi

package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@DoNotInline
fun ConnectivityManager.getNetworkCapabilitiesCompat(network: Network?): NetworkCapabilities? {
    return this.getNetworkCapabilities(network)
}

@DoNotInline
fun NetworkCapabilities.hasCapabilityCompat(capability: Int): Boolean {
    return this.hasCapability(capability)
}

@DoNotInline
fun ConnectivityManager.unregisterNetworkCallbackCompat(networkCallback: ConnectivityManager.NetworkCallback) {
    this.unregisterNetworkCallback(networkCallback)
}
