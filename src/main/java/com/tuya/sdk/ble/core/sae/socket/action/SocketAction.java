/*
 * Runs one command exchange with a socket device over BLE and reports the outcome to callbacks.
 * exec asks the subclass's getCommand for bytes. A null command finishes at once with null data.
 * Real bytes register the action through SocketController.addNotify, arm a 10-second main-thread
 * timeout and write to the TX characteristic. Callbacks are only invoked from onNotify, which is
 * reached through the controller's Notifier hook, a subclass calling result, or the timeout with
 * null data. It unregisters, cancels the timeout and hands the data and the shared dpMap to every
 * registered callback.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.sae.socket.SocketController;
import com.tuya.sdk.ble.core.sae.socket.SocketControllerHelper;
import com.tuya.sdk.ble.core.sae.socket.SocketDeviceUUIDs;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class SocketAction implements Handler.Callback, SocketController.Notifier {

    /**
     * Milliseconds: 10000 means handleMessage reports null data 10 seconds after the write unless
     * onNotify ran first.
     */
    private static final int SEND_TIMEOUT = 10000;
    private static final int MSG_WHAT_TIMEOUT = 1;

    public String address;
    /**
     * 0 for left and 1 for right when built from the boolean constructor; subclasses copy it into
     * their frames as the side byte.
     */
    public byte leftOrRight;

    private LinkedHashMap<String, Object> dpMap;
    /**
     * Notified in insertion order: the constructor's callback first, then any added by
     * exec(Callback); a callback added twice is called twice.
     */
    private LinkedList<Callback> callbackList = new LinkedList<>();
    protected final String TAG = "tyble_SocketAction";

    /**
     * Bound to the main looper, so the timeout and its onNotify(null) run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Only set while logging is on, and only read to name the command in log lines.
     */
    private byte[] commandCache = new byte[0];

    public SocketAction(String address,
                        boolean isLeft,
                        LinkedHashMap<String, Object> dpMap,
                        Callback callback) {
        // true maps to 0 and false to 1.
        this(address, (byte) (isLeft ? 0 : 1), dpMap, callback);
    }

    public SocketAction(String address,
                        byte leftOrRight,
                        LinkedHashMap<String, Object> dpMap,
                        Callback callback) {
        this.address = address;
        this.leftOrRight = leftOrRight;
        this.dpMap = dpMap;
        this.callbackList.add(callback);
        // A null map is replaced by an empty one, so dpMapAppend, getCommand and the callbacks
        // always receive a map.
        if (dpMap == null) {
            this.dpMap = new LinkedHashMap<>();
        }
    }

    /**
     * Each call adds the callback again before running, so repeated calls make earlier callbacks
     * fire once per completion.
     */
    public void exec(Callback callback) {
        this.callbackList.add(callback);
        exec();
    }

    public void exec() {
        getCommand(dpMap, new CommandCallback() {
            @Override
            public void command(byte[] command) {
                // A subclass hands back null when it has nothing to send; the action then
                // completes with null data without registering, writing or arming the timeout.
                if (command == null) {
                    onNotify(null);
                    return;
                }
                // The action is registered and the timeout is armed before the write, so the
                // exchange is already tracked when the bytes go out.
                SocketController.addNotify(SocketAction.this);
                handler.sendEmptyMessageDelayed(MSG_WHAT_TIMEOUT, SEND_TIMEOUT);
                if (L.getLogStatus()) {
                    commandCache = command;
                    L.d(TAG, "<<<<<<<<<< write:" + SocketControllerHelper.getName(commandCache) + ":" + DataParser.bytesToString(commandCache));
                }

                // The write response is ignored, so a failed write ends only through the
                // controller's notify or the timeout.
                BLEToolManager.getInstance().getTool().write(address,
                        SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_SERVICE,
                        SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_TX,
                        command,
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int i) {
                            }
                        });
            }

            // Lets a subclass finish with data directly, without the write path.
            @Override
            public void result(byte[] data) {
                onNotify(data);
            }
        });
    }

    @Override
    public void onNotify(byte[] data) {
        // The log label is the name the helper finds for the last command, or else the simple
        // class name; for example, "a.b.SocketOnOffAction" splits on dots to "SocketOnOffAction".
        if (L.getLogStatus()){
            String flag = SocketControllerHelper.getName(commandCache);
            if (flag == null) {
                flag = this.getClass().getName();
                String[] strings = flag.split("\\.");
                if (strings.length > 0) {
                    flag = strings[strings.length - 1];
                }
            }
            L.d(TAG, ">>>>>>>>>> notify:" + flag +":"+ JSON.toJSONString(dpMap) + "," + DataParser.bytesToString(data));
        }
        // Unregistering and removing the pending timeout stop a late timeout from delivering a
        // second null result after a reply.
        SocketController.removeNotify(this);
        handler.removeMessages(MSG_WHAT_TIMEOUT);
        for (Callback callback : this.callbackList) {
            callback.onActionReceived(data, dpMap);
        }
    }

    /**
     * Null or empty maps are ignored; entries with existing keys overwrite the current values.
     */
    public void dpMapAppend(LinkedHashMap<String, Object> dpMapAppend) {
        if (dpMapAppend != null && dpMapAppend.size() > 0) {
            dpMap.putAll(dpMapAppend);
        }
    }

    public LinkedHashMap<String, Object> getDpMap() {
        return dpMap;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The only message sent is the timeout, which completes the action with null data.
        if (msg.what == MSG_WHAT_TIMEOUT) {
            onNotify(null);
        }
        return false;
    }

    /**
     * Implementations must call command or result on the callback; the timeout is armed only
     * inside command, so an implementation that calls neither leaves the action pending forever.
     */
    protected abstract void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback commandCallback);

    public interface Callback {
        void onActionReceived(byte[] data, LinkedHashMap<String, Object> dpMap);
    }

    public interface CommandCallback {
        void command(byte[] command);

        void result(byte[] result);
    }

    /**
     * True only for a non-null, non-empty array whose first byte is 0; for example, {0x00, 0x04}
     * gives true, while null or {0x01} gives false. Subclasses use it as the status check on
     * replies.
     */
    public boolean bytes0Is0x00(byte[] data) {
        return data != null && data.length > 0 && data[0] == (byte) 0x00;
    }
}
