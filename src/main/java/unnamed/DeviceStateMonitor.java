/*
 * Tracks Bluetooth, location and Wi-Fi readiness and pushes status codes into a shared view model.
 * The static get*Status methods compute a 0–3 code on demand, and refreshStatus posts the
 * Bluetooth and Wi-Fi codes at once. Each register method binds its receiver to the view model,
 * then registers it on the activity for the matching system broadcasts. Each unregister method
 * removes that receiver again, so register and unregister calls belong in pairs over the
 * activity's lifecycle. The three receivers are created once per monitor and reused across
 * registrations.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.receiver.WifiReceiver;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;

public class DeviceStateMonitor {
    public Activity activity;
    public LocationStateReceiver locationReceiver = new LocationStateReceiver();
    public BluetoothStateReceiver bluetoothReceiver = new BluetoothStateReceiver();
    public WifiReceiver wifiReceiver = new WifiReceiver();
    public ActivatorViewModel viewModel;

    public DeviceStateMonitor(Activity activity, ActivatorViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    // Combines the two checks into a status code from 0 to 3
    public static int getBluetoothStatus(Activity activity) {
        // isBluetoothEnabled and isBluetoothSupported both true gives 2, only the first gives 1,
        // only the second gives 3, neither gives 0.
        if (BluetoothUtil.isBluetoothEnabled(activity)) {
            if (PermissionUtils.isBluetoothSupported(activity)) {
                return 2;
            }
            return 1;
        }
        return PermissionUtils.isBluetoothSupported(activity) ? 3 : 0;
    }

    public static int getLocationStatus(Activity activity) {
        // Same encoding as Bluetooth: provider and permission both on gives 2, provider only gives
        // 1, permission only gives 3, neither gives 0.
        return !isLocationProviderEnabled(activity) ? (isLocationServiceEnabled(activity) ? 3 : 0) : (!isLocationServiceEnabled(activity) ? 1 : 2);
    }

    public static int getWifiStatus(Activity activity) {
        // 未开启wifi服务
        if (WifiUtils2.isWifiDisabled(activity)) {
            return 0;
        }
        if (!WifiUtils2.isWifiConnected(activity)) {
            return 1;
        }
        Wifi wifi = Wifi.INSTANCE;
        // When connected, the result is 2 if a password is stored for the current SSID and 3 if
        // none is; the autoscan key is tried first and the plain key only when it yields an empty
        // value.
        String wifiPassword = KeyValueStore.getString("TY_AUTOSCAN_WIFI_PASSWD" + wifi.getCurrentSsid());
        if (TextUtils.isEmpty(wifiPassword)) {
            wifiPassword = KeyValueStore.getString("TY_WIFI_PASSWD" + wifi.getCurrentSsid());
        }
        return TextUtils.isEmpty(wifiPassword) ? 3 : 2;
    }

    public static boolean isLocationProviderEnabled(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            boolean bGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //gps定位
            boolean bNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //网络定位
            // Either the GPS or the network provider is enough; a null service or any other
            // exception makes the method return false.
            if (bGps || bNetwork) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isLocationServiceEnabled(Context context) {
        return PermissionUtils.hasLocationPermission(context);
    }

    /**
     * Posts only the Bluetooth and Wi-Fi codes; the location code comes from getLocationStatus and
     * is not posted by this method.
     */
    public void refreshStatus() {
        // 更新蓝牙的状态
        viewModel.getBluetoothState().postValue(getBluetoothStatus(activity));
        /**
         * 更新WIFI的状态
         */
        int wifiStatus = getWifiStatus(activity);
        viewModel.getWifiState().postValue(wifiStatus);
    }

    public void registerBluetoothReceiver() {
        try {
            // The view model is handed to the receiver before registration, so it is in place when
            // the first broadcast arrives; any failure is only logged.
            bluetoothReceiver.bindViewModel(viewModel);
            ReceiverUtils.registerReceiver(activity, bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听位置
     */
    public void registerLocationReceiver() {
        try {
            locationReceiver.bindViewModel(viewModel);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            ReceiverUtils.registerReceiver(activity, locationReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听wifi
     */
    public void registerWifiReceiver() {
        try {
            wifiReceiver.bindViewModel(viewModel);
            IntentFilter netFilter = new IntentFilter();
            // Scan results, network state, Wi-Fi state, supplicant connection and connectivity
            // changes all go to the same receiver.
            netFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            netFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            ReceiverUtils.registerReceiver(activity, wifiReceiver, netFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterBluetoothReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it means a repeated or unpaired call only logs.
            activity.unregisterReceiver(bluetoothReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterLocationReceiver() {
        try {
            activity.unregisterReceiver(locationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterWifiReceiver() {
        try {
            activity.unregisterReceiver(wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
