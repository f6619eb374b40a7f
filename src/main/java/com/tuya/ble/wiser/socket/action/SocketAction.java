/*
 * Runs one request-and-reply exchange with a socket device over BLE. send() asks the subclass's
 * buildCommand for a payload. A non-null payload is registered with WiserSocketFlow, guarded by a
 * 10-second timeout and written to the control TX characteristic. A null payload ends the exchange
 * at once. onNotify is reached by a device reply, by the timeout or by CommandCallback.onResponse;
 * it unregisters, cancels the timeout, and hands the reply (null on failure) with params to every
 * callback.
 */
package com.tuya.ble.wiser.socket.action;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.ble.wiser.WiserSocketFlow;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import com.tuya.sdk.ble.core.manager.BLEToolManager;
import unnamed.ByteDumpUtils;
import com.tuya.sdk.ble.core.sae.socket.SocketDeviceUUIDs;
import unnamed.SocketControllerHelper;

public abstract class SocketAction implements WiserSocketFlow.Notifier, Handler.Callback {
    public final String tag = "tyble_SocketAction";
    public String mac;
    public String devId;
    public byte mode;
    public LinkedHashMap<String, Object> params;
    /**
     * Holds the constructor callback plus any callback added by start. Each onNotify calls all of
     * them in insertion order.
     */
    public LinkedList<Callback> callbacks = new LinkedList<>();
    /**
     * The handler is bound to the main looper, so the timeout message is handled on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * send records this only while logging is on, and it is read only to describe the command in
     * the notify log.
     */
    public byte[] lastBytes = new byte[]{};

    /**
     * recover true becomes mode 0 and false becomes mode 1. Some subclasses append this byte to
     * their payload.
     */
    public SocketAction(String devId, String mac, boolean recover, LinkedHashMap<String, Object> params, Callback callback) {
        this(devId, mac, recover ? (byte) 0 : (byte) 1, params, callback);
    }

    public abstract void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback);

    @Override
    public void onNotify(byte[] response) {
        if (L.getLogStatus()) {
            String describe = SocketControllerHelper.describeCommand(lastBytes);
            if (describe == null) {
                String s = this.getClass().getName();
                String[] split = s.split("\\.");
                // When the command has no description, falls back to the simple class name, the
                // last dot-separated segment.
                if (split.length > 0) s = split[split.length - 1];
                describe = s;
            }
            String message = ">>>>>>>>>> notify:" + describe + ":" + JSON.toJSONString(params) + "," + ByteDumpUtils.toHex(response);
        }
        WiserSocketFlow.removeNotifier(this);
        // Removing pending message 1 stops a later timeout from sending a second, null result to
        // the callbacks.
        handler.removeMessages(1);
        for (Callback next : callbacks) {
            next.onResult(response, params);
        }
    }

    /**
     * True only when the first byte is 0. A null or empty array counts as failure.
     */
    public boolean isSuccess(byte[] lastBytes) {
        if (lastBytes == null || lastBytes.length <= 0) return false;
        return lastBytes[0] == 0;
    }

    /**
     * Copies childParams into this action's map and overwrites equal keys. Null or empty input
     * changes nothing.
     */
    public void mergeParams(LinkedHashMap<String, Object> childParams) {
        if (childParams != null && childParams.size() > 0) {
            this.params.putAll(childParams);
        }
    }

    @SuppressLint("JavaChineseString")
    public void send() {
        buildCommand(params, new CommandCallback() {
            @Override
            public void onWritten(@Nullable byte[] lastBytes) {
                // A null payload means no command was built, so the callbacks get null and nothing
                // is written.
                if (lastBytes == null) {
                    onNotify(null);
                    return;
                }
                // The notifier is registered before the write, so a reply that arrives quickly
                // still finds this action.
                WiserSocketFlow.addNotifier(SocketAction.this);
                // time out when no notify arrives within 10 seconds
                handler.sendEmptyMessageDelayed(1, 10000);
                if (L.getLogStatus()) {
                    SocketAction.this.lastBytes = lastBytes;
                    String message = "<<<<<<<<<< write:" + SocketControllerHelper.describeCommand(lastBytes) + ":" + ByteDumpUtils.toHex(lastBytes);
                }
                // The write result code is ignored. Success or failure is judged only from the
                // notify or the timeout.
                BLEToolManager.getInstance().getTool().write(mac, SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_SERVICE, SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_TX, lastBytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int s) {
                    }
                });
            }

            @Override
            public void onResponse(@Nullable byte[] lastBytes) {
                onNotify(lastBytes);
            }
        });
    }

    /**
     * The added callback gets the result together with the one given to the constructor.
     */
    public void start(Callback callback) {
        this.callbacks.add(callback);
        send();
    }

    /**
     * Only message 1, the send timeout, is acted on. It completes the exchange with a null
     * response.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                onNotify(null);
                break;
        }
        return false;
    }

    public LinkedHashMap<String, Object> getParams() {
        return params;
    }


    /**
     * Links buildCommand to send: onWritten writes the bytes and waits, while onResponse completes
     * at once with the given bytes and writes nothing.
     */
    public interface CommandCallback {
        void onResponse(@Nullable byte[] lastBytes);

        void onWritten(@Nullable byte[] lastBytes);
    }

    /**
     * response is null on timeout or when no command was built. childParams is the params map of
     * the action that finished.
     */
    public interface Callback {
        void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> childParams);
    }

    public SocketAction(String devId, final String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        this.mac = mac;
        this.devId = devId;
        mode = recover;
        this.params = params;
        callbacks.add(callback);
        // A null params argument is replaced by an empty map, so params is never null after
        // construction.
        if (params == null) this.params = new LinkedHashMap<>();
    }
}
