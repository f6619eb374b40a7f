/*
 * Wraps Android checks for whether the active network is Wi-Fi, whether the current Wi-Fi is below
 * 5 GHz and whether Wi-Fi is switched off. It also opens the Wi-Fi settings screen. A missing
 * context or service gives false for the connection and disabled checks, but true for the
 * configurable check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public final class WifiUtils2 {

	public static boolean isWifiConnected(Context context) {
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// Only the active network's type is checked; no connection state beyond a non-null
		// NetworkInfo is tested.
		return activeNetworkInfo != null
				&& activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Devices pair over 2.4 GHz only: the connected Wi-Fi can be handed to them unless it is a
	 * 5 GHz network. Unknown (no context, manager or frequency) reads as configurable.
	 */
	public static boolean isWifiConfigurable(Context context) {
		if (context == null) {
			return true;
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
			return true;
		}
		int frequency = wifiManager.getConnectionInfo().getFrequency();
		// The frequency is in MHz, so 2437 passes and 5180 fails; any value below 4900 counts as
		// configurable.
		return frequency < 4900;
	}

	public static boolean isWifiDisabled(Context context) {
		if (context == null) {
			return false;
		}
		WifiManager wifiManager = (WifiManager) context
				.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			// Reports true only when the manager exists and says Wi-Fi is off.
			return !wifiManager.isWifiEnabled();
		}
		return false;
	}

	public static void openWifiSettings(Context context) {
		startWifiSettings(context);
	}

	public static void startWifiSettings(Context context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);

		// resolveActivity avoids calling startActivity when no activity handles this action, which
		// would otherwise throw ActivityNotFoundException.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
		}
	}
}
