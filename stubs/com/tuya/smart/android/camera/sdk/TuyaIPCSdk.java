// Stand-in for the camera SDK's entry point. The home proxy hands on to TuyaHomeSdk (the cloud
// stand-in); cameras and P2P sessions are answered by standin.camera.Cameras.
package com.tuya.smart.android.camera.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.android.camera.sdk.api.ICameraSp;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCBuilder;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorBellManager;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorbell;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDpHelper;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCHomeProxy;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCMessage;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.p2p.TuyaP2PSdk;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.sdk.api.ITuyaDevice;

import standin.camera.Cameras;
import unnamed.CameraDeviceManager;
import unnamed.TYCameraMessageImpl;

public final class TuyaIPCSdk {
    static {
        Cameras.install();
    }

    private static final ITuyaIPCHomeProxy HOME = new ITuyaIPCHomeProxy() {
        @Override
        public IUser getUserInstance() {
            return TuyaHomeSdk.getUserInstance();
        }

        @Override
        public ITuyaHomeDataManager getDataInstance() {
            return TuyaHomeSdk.getDataInstance();
        }

        @Override
        public ITuyaDevice newDeviceInstance(String devId) {
            return TuyaHomeSdk.newDeviceInstance(devId);
        }
    };

    private static final ITuyaIPCBuilder BUILDER = new ITuyaIPCBuilder() {
        private ICameraSp sp;

        @Override
        public String getSpName() {
            return "ipc_sharePreference";
        }

        @Override
        public synchronized void setSp(ICameraSp sp) {
            this.sp = sp;
        }

        @Override
        public synchronized ICameraSp getSp(Context context) {
            if (sp == null) {
                sp = new PrefsSp(context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE));
            }
            return sp;
        }
    };

    private static final ITuyaIPCCore CORE = new ITuyaIPCCore() {
        @Override
        public boolean isLowPowerDevice(String devId) {
            return Cameras.isLowPower(devId);
        }

        @Override
        public ITuyaIPCBuilder getBuilderInstance() {
            return BUILDER;
        }

        @Override
        public com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P createCameraP2P(String devId) {
            return new standin.camera.CameraP2P();
        }
    };

    /** The doorbell manager: a doorbell message (standin.camera.Cameras.ringDoorbell) goes to the app's interceptor. */
    private static final ITuyaIPCDoorBellManager DOORBELL_MANAGER = new ITuyaIPCDoorBellManager() {
        @Override
        public void set43MsgIntercept(IDoorBellMsgIntercept intercept) {
            Cameras.setDoorbellIntercept(intercept);
        }
    };

    private TuyaIPCSdk() {
    }

    public static ITuyaIPCDoorbell getDoorbell() {
        return () -> DOORBELL_MANAGER;
    }

    public static ITuyaIPCHomeProxy getHomeProxy() {
        return HOME;
    }

    public static ITuyaIPCCore getCameraInstance() {
        return CORE;
    }

    /** Camera messages: each client is the app's own TYCameraMessageImpl, talking to the cloud stand-in. */
    public static ITuyaIPCMessage getMessage() {
        return TYCameraMessageImpl::new;
    }

    /** A camera's current data points, read from its schema and values as the app's CameraDeviceManager reads them. */
    public static ITuyaIPCDpHelper createIPCDpHelper(String devId) {
        CameraDeviceManager camera = new CameraDeviceManager(devId, null);
        return camera::queryValueByDPCode;
    }

    public static ITuyaP2P getP2P() {
        return TuyaP2PSdk.getP2P();
    }

    /** The SDK's own store: shared preferences of the given name. */
    private static final class PrefsSp implements ICameraSp {
        private final SharedPreferences prefs;

        PrefsSp(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
        @Override public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
        @Override public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
        @Override public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
        @Override public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
        @Override public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
        @Override public void clear() { prefs.edit().clear().apply(); }
        @Override public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
        @Override public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    }
}
