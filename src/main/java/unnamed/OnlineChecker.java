/*
 * Waits for one device to come online and reports the outcome once through a callback. startCheck
 * answers at once when the device is not cached or is already online. Otherwise it stores the id
 * and callback, schedules a timeout on the main looper and registers a status listener. Whichever
 * happens first, an online event or the timeout, calls finish, which invokes the callback and then
 * stop. stop removes every pending handler task, unregisters the listener and clears the id and
 * callback, so a later event or timeout cannot report again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.panel.ota.listener.OnlineCheckCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 设备在线状态检测工具
 * 注册设备监听，收到设备上线消息或超时后回调结果
 * */
public class OnlineChecker {
    public static final String TAG = "p71";

    public Handler handler;
    public OnlineCheckCallback callback;
    public String devId;
    public DevListenerAdapter devListener;

    public OnlineChecker () {
        // The timeout runs on the main thread because the handler is bound to the main looper.
        handler = new Handler(Looper.getMainLooper());
        devId = null;
        devListener = new DevListenerAdapter() {
            @Override
            public void onStatusChanged(String id, boolean online) {
                // Offline events are ignored; only an online event ends the check before the
                // timeout.
                if (online) {
                    finish(true);
                }
            }
        };
    }

    /**
     * 开始检查设备在线状态
     *
     * @param timeout 设备检测超时时长，单位毫秒
     * @param devID 检测设备的 ID
     * @param callBack 设备检测回调，通过此回调方法来判断设备在线状态
     * */
    public void startCheck(long timeout, String devID, OnlineCheckCallback callBack) {
        DeviceBean deviceBean = getDeviceBean(devID);
        if (deviceBean == null) {
            if (callBack != null) {
                callBack.onResult(false);
            }
            return;
        }
        if (deviceBean.getIsOnline()) {
            L.i(TAG, "Device is reconnected again.");
            if (callBack != null) {
                callBack.onResult(true);
            }
            return;
        }
        // The id must be stored before getDeviceInstance is called, since that method builds the
        // device instance from this field.
        this.devId = devID;
        callback = callBack;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "Online check timeout, device is never online.");
                finish(false);
            }
        }, timeout);
        if (getDeviceInstance() != null) {
            getDeviceInstance().registerDevListener(devListener);
        }
    }

    /**
     * 停止检测设备的在线状态
     * 会移除定时任务，取消设备监听，然后清除内部所有数据的引用
     * */
    public void stop() {
        // Passing null removes every callback and message on this handler, including the pending
        // timeout.
        handler.removeCallbacksAndMessages(null);
        // The listener is unregistered only when a check actually started and stored an id.
        if (!TextUtils.isEmpty(devId) && getDeviceInstance() != null) {
            getDeviceInstance().unRegisterDevListener();
        }
        devId = null;
        callback = null;
    }

    public final DeviceBean getDeviceBean(String devID) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(devID);
    }

    public final ITuyaDevice getDeviceInstance() {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.newDeviceInstance(devId);
    }

    public final void finish(boolean success) {
        // The callback is cleared by stop, so repeated finish calls report nothing after the
        // first.
        if (callback != null) {
            callback.onResult(success);
        }
        stop();
    }
}
