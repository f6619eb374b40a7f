package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/** Wi-Fi state of the phone. */
public final class WifiUtils {
    private WifiUtils() {
    }

    /** True when the phone has a saved network of this SSID. */
    @SuppressLint("MissingPermission")
    public static boolean isKnownSsid(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configs == null || ssid == null) {
            return false;
        }
        for (WifiConfiguration config : configs) {
            if (config.SSID != null && ssid.equals(config.SSID.replace("\"", ""))) {
                return true;
            }
        }
        return false;
    }

    /** True when the phone is on a device's hotspot: a Wi-Fi network that gives no way to the internet. */
    public static boolean isDeviceApConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
