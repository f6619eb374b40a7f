package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.ConnectApi;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to a Bluetooth LE device and reports one result through a callback, with a timeout.
 * connectDevice first tears down any earlier attempt. If the device is already locally online, it
 * reports success at once. Otherwise it asks for a forced direct connection, stores the callback,
 * posts a timeout and registers a status listener. Whichever comes first, a status change or the
 * timeout, calls the callback and then disconnect. disconnect clears the timer, the listener and
 * the callback, so later events report nothing.
 */
public class BleConnectManager implements ConnectApi {
    public ITuyaDevice tuyaDevice;
    public ITuyaDataCallback<Boolean> callback;
    /**
     * Bound to the main looper, so the timeout callback runs on the main thread.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * The holder class creates the instance when it is first used.
     */
    public static class SingletonHolder {
        public static BleConnectManager instance = new BleConnectManager();

        public static BleConnectManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static ConnectApi getInstance() {
        return SingletonHolder.getInstance();
    }

    public BleConnectManager() {
    }

    public IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String s, String s1) {

        }

        @Override
        public void onRemoved(String s) {

        }

        @Override
        public void onStatusChanged(String s, boolean b) {
            // Any status change to offline counts as a failure with code "error".
            if (b) {
                onConnectSuccess();
            } else {
                onConnectError("error", "connect error");
            }
        }

        @Override
        public void onNetworkStatusChanged(String s, boolean b) {

        }

        @Override
        public void onDevInfoUpdate(String s) {

        }
    };

    @Override
    public void disconnect() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
            tuyaDevice.onDestroy();
            tuyaDevice = null;
        }
        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void connectDevice(String deviceId, long timeout, ITuyaDataCallback<Boolean> callback) {
        // Cancels a pending timeout and listener from an earlier call; that call's callback is
        // dropped without a result.
        disconnect();
        boolean isBleLocal = TuyaHomeSdk.getBleManager().isBleLocalOnline(deviceId);
        if (!isBleLocal) {
            List<BleConnectBuilder> builders = new ArrayList<>();
            BleConnectBuilder builder = new BleConnectBuilder();
            builders.add(
                    builder.setDirectConnect(true)
                            .setLevel(BleConnectBuilder.Level.FORCE)
                            .setDevId(deviceId)
            );
            TuyaHomeSdk.getBleManager().connectBleDevice(builders);
            // The callback is stored only on the connecting path, before the timer and listener
            // can fire.
            this.callback = callback;
            startDeviceConnect(deviceId, timeout);
        } else {
            // No listener or timer is set up on this path, so nothing needs tearing down.
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    public final void startDeviceConnect(String deviceId, long timeout) {
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onConnectError("error", "timeout");
            }
        }, timeout);
        // Only after the timeout is posted is the device handle created and the listener attached.
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        tuyaDevice.registerDevListener(devListener);
    }

    public final void onConnectSuccess() {
        if (callback != null) {
            callback.onSuccess(true);
        }
        // disconnect runs after the callback, so a later timeout or status event sees a null
        // callback and does not report twice.
        disconnect();
    }

    public final void onConnectError(String code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
        disconnect();
    }

}
