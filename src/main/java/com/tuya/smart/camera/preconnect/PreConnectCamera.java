/*
 * Wraps one device id for peer-to-peer pre-connection. It checks whether the device can be tried,
 * starts and closes the pre-connection through the P2P SDK, and forwards the device's removal
 * event to a listener. The manager creates one per attempt, and once cached it closes the camera
 * on eviction or removal.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.p2p.TuyaP2PSdk;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class PreConnectCamera {
    public String devId;
    public ITuyaDevice device;
    public OnRemovedListener removedListener;

    public PreConnectCamera(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isOnline() {
        // Low-power devices report false, and so does any exception, such as a missing device
        // bean, so callers simply skip such ids.
        try {
            ITuyaIPCCore camera = TuyaIPCSdk.getCameraInstance();
            if (camera != null && camera.isLowPowerDevice(devId)) {
                L.i("PreConnectCamera", "low power device: " + devId);
                return false;
            }
            return TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId).getIsOnline();
        } catch (Exception e) {
        }
        return false;
    }

    public void registerDevListener2(OnRemovedListener removedListener) {
        // A fresh device instance is created on each call and devListener is registered on it;
        // close unregisters it from that instance.
        device = TuyaIPCSdk.getHomeProxy().newDeviceInstance(devId);
        device.registerDevListener(devListener);
        this.removedListener = removedListener;
    }

    /**
     * Only onRemoved acts, forwarding to removedListener. close clears that listener, so a closed
     * camera forwards nothing.
     */
    public IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
        }

        @Override
        public void onRemoved(String devId) {
            if (removedListener != null) {
                removedListener.onRemoved(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    /**
     * Closes the pre-connection, then detaches both listeners. The manager calls this whenever an
     * entry leaves its cache.
     */
    public void close() {
        ITuyaP2P p2P = TuyaP2PSdk.getP2P();
        if (p2P != null) {
            L.e("PreConnectCamera", "closePreConnect, devId:" + devId);
            p2P.closePreConnect(devId, 0);
        }
        removedListener = null;
        if (device != null) {
            device.unRegisterDevListener();
        }
    }

    /**
     * Runs synchronously and invokes exactly one callback method. onError is used when no P2P
     * instance or device bean is available; otherwise the return code decides.
     */
    public void startPreConnect(final ITuyaResultCallback<Integer> callback) {
        final ITuyaP2P p2P = TuyaP2PSdk.getP2P();
        if (p2P != null) {
            DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                callback.onError("device bean is null", "startPreConnect error");
                return;
            }
            L.i("PreConnectCamera", "startPreConnect begin, thread: " + Thread.currentThread().getName() + ", devId:" + devId + ", " + deviceBean.getName());
            int ret = p2P.startPreConnect(devId, devId);
            L.i("PreConnectCamera", "startPreConnect result:" + ret + ", " + devId);
            // A negative code other than -26 is an error, so -3 becomes onError("-3", ...). -26
            // and any non-negative code go to onSuccess.
            if(ret < 0 && ret != -26) {
                callback.onError(String.valueOf(ret), "startPreConnect error");
            } else {
                callback.onSuccess(ret);
            }
        } else {
            callback.onError("get ITuyaP2P error", "startPreConnect error");
        }
    }

    public interface OnRemovedListener {
        void onRemoved(String devId);
    }
}
