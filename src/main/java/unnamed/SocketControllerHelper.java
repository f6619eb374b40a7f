/*
 * Static helpers that link data-point maps keyed by numeric strings to the socket's BLE actions,
 * and that drive registration, activation, bonding and naming. createAction turns the first entry
 * of a command map into one SocketAction and pulls related keys from the same map. In the other
 * direction, assembleFragment joins fragmented notifications and parseResponse decodes a frame
 * into a key/value map. Cloud and Bluetooth steps report back by posting integer Message codes to
 * a caller's Handler through sendMessage. cachedBytes is the one static buffer that all
 * assembleFragment calls share between the first fragment and the final frame.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import com.tuya.sdk.ble.core.sae.PairUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.ReadStatusAction;
import com.tuya.ble.wiser.socket.action.wrap.SocketTimeAllGetActionWrap;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.sae.SpBleBusiness;
import com.tuya.sdk.ble.core.sae.socket.SocketDeviceUUIDs;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.receiver.listener.BluetoothBondListener;
import unnamed.Base64Util;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SocketControllerHelper {
    /**
     * Payloads of the continuation fragments received so far, with their header bytes stripped. It
     * is null or empty when no fragmented message is pending.
     */
    public static byte[] cachedBytes;

    /**
     * Every even key from 132 to 194, 32 in all. These are the string half of each indexed pair
     * built by buildIndexPair, and encodeValue Base64-encodes their values.
     */
    public static final List<String> timerKeys = Arrays.asList("132", "134", "136", "138", "140", "142", "144",
            "146", "148", "150", "152", "154", "156", "158", "160", "162", "164", "166", "168", "170", "172", "174",
            "176", "178", "180", "182", "184", "186", "188", "190", "192", "194");
    /**
     * encodeValue returns null for these keys. Keys 113 and 116 are among those that parseResponse
     * produces.
     */
    public static final List<String> ignoredKeys = Arrays.asList("107", "113", "116");

    /**
     * Only the first entry, in iteration order, picks the action. Later entries are read only when
     * that key belongs to a group that merges several keys. Returns null for a null or empty map
     * or for an unhandled key.
     */
    public static SocketAction createAction(String devId, String address, LinkedHashMap<String, Object> command, SocketAction.Callback callback) {
        if (command == null || command.size() <= 0) {
            return null;
        }
        // Get key & value
        Iterator<Map.Entry<String, Object>> it = command.entrySet().iterator();
        // The size check above guarantees at least one entry here.
        Map.Entry<String, Object> entry = it.next();
        if (entry == null) {
            return null;
        }
        SocketAction action;
        switch (entry.getKey()) {
            case "1":
            case "2":
                // The boolean is true only for key 1, so keys 1 and 2 share one action type.
                action = new com.tuya.ble.wiser.socket.action.SwitchChannelAction(devId, address, "1".equals(entry.getKey()), getSingleItemMap(entry), callback);
                break;
            case "7":
            case "111":
            case "112": {
                // The 7/111/112 group is merged into one map whichever of its keys came first.
                // Each value is stored under its own key and under an alias: timer, switchMode or
                // timerOn.
                LinkedHashMap<String, Object> paramMap = getSingleItemMap(entry);
                if (command.containsKey("7")) {
                    Object timeObj = command.get("7");
                    paramMap.put("timer", timeObj);
                    paramMap.put("7", timeObj);
                }
                if (command.containsKey("111")) {
                    Object onOffMode0Obj = command.get("111");
                    // switchMode is true when the value of 111 prints as "0". For example, 0 or
                    // "0" give true, while 1 or "1" give false.
                    boolean onOffMode0 = TextUtils.equals(String.valueOf(onOffMode0Obj), "0");
                    paramMap.put("switchMode", onOffMode0);
                    paramMap.put("111", onOffMode0Obj);
                    // This mode forces the timer off, but an explicit 112 below wins because it is
                    // written later. For example, 111="0" with 112=true ends with timerOn true.
                    if (onOffMode0) {
                        paramMap.put("timerOn", false);
                        paramMap.put("112", false);
                    }
                }
                if (command.containsKey("112")) {
                    Object onOff0Obj = command.get("112");
                    paramMap.put("timerOn", onOff0Obj);
                    paramMap.put("112", onOff0Obj);
                }
                // The boolean is true for this group and false for the 8/114/115 group below.
                action = new ChainedSocketAction3(devId, address, true, paramMap, callback);
                break;
            }
            case "8":
            case "114":
            case "115": {
                // Same merge as the 7/111/112 group, using 8 for timer, 114 for switchMode and 115
                // for timerOn.
                LinkedHashMap<String, Object> paramMap = getSingleItemMap(entry);
                if (command.containsKey("8")) {
                    Object timeObj = command.get("8");
                    paramMap.put("timer", timeObj);
                    paramMap.put("8", timeObj);
                }
                if (command.containsKey("114")) {
                    Object onOffMode1Obj = command.get("114");
                    boolean onOffMode1 = TextUtils.equals(String.valueOf(onOffMode1Obj), "0");
                    paramMap.put("switchMode", onOffMode1);
                    paramMap.put("114", onOffMode1Obj);
                    if (onOffMode1) {
                        paramMap.put("timerOn", false);
                        paramMap.put("115", false);
                    }
                }
                if (command.containsKey("115")) {
                    Object onOff1Obj = command.get("115");
                    paramMap.put("timerOn", onOff1Obj);
                    paramMap.put("115", onOff1Obj);
                }
                action = new ChainedSocketAction3(devId, address, false, paramMap, callback);
                break;
            }
            // Keys 102 to 106 each map to a single action that carries only their own entry.
            case "102":
                action = new SocketTimeAction(devId, address, true, getSingleItemMap(entry), callback);
                break;
            case "103":
                action = new ChainedSocketAction5(devId, address, true, getSingleItemMap(entry), callback);
                break;
            case "104":
                action = new SocketWriteAction(devId, address, true, getSingleItemMap(entry), callback);
                break;
            case "105":
                action = new SocketReplyAction(devId, address, true, getSingleItemMap(entry), callback);
                break;
            case "106":
                action = new SocketTimeAllGetActionWrap(devId, address, true, getSingleItemMap(entry), callback);
                break;
            case "129":
            case "130": {
                LinkedHashMap<String, Object> paramMap = getSingleItemMap(entry);
                // The entry's value doubles as the index. The boolean is true for 129 and false
                // for 130.
                paramMap.put("index", entry.getValue());
                action = new SocketScheduleRemoveActionWrap(devId, address, "129".equals(entry.getKey()), paramMap, callback);
                break;
            }
            case "131":
            case "132":
            case "133":
            case "134":
            case "135":
            case "136":
            case "137":
            case "138":
            case "139":
            case "140":
            case "141":
            case "142":
            case "143":
            case "144":
            case "145":
            case "146":
            case "147":
            case "148":
            case "149":
            case "150":
            case "151":
            case "152":
            case "153":
            case "154":
            case "155":
            case "156":
            case "157":
            case "158":
            case "159":
            case "160":
            case "161":
            case "162":
            case "163":
            case "164":
            case "165":
            case "166":
            case "167":
            case "168":
            case "169":
            case "170":
            case "171":
            case "172":
            case "173":
            case "174":
            case "175":
            case "176":
            case "177":
            case "178":
            case "179":
            case "180":
            case "181":
            case "182":
            case "183":
            case "184":
            case "185":
            case "186":
            case "187":
            case "188":
            case "189":
            case "190":
            case "191":
            case "192":
            case "193":
            case "194": {
                // Keys 131 to 194 come in odd/even pairs. An odd key pairs with the next key and
                // an even one with the previous, so 131 gives (131, 132) and 140 gives (139, 140).
                int key = Integer.parseInt(entry.getKey());
                if (key % 2 > 0) {
                    action = createIndexedAction(devId, address, callback, command, key, key + 1);
                } else {
                    action = createIndexedAction(devId, address, callback, command, key - 1, key);
                }
                break;
            }
            default:
                action = null;
        }
        return action;
    }

    /**
     * Decodes a reassembled frame, where byte 1 selects the layout. Fields are read only when the
     * frame is long enough, so a short frame or an unknown type gives an empty map. At least two
     * bytes are needed, since byte 1 is read unconditionally.
     */
    public static LinkedHashMap<String, Object> parseResponse(byte[] data) {
        LinkedHashMap<String, Object> res = new LinkedHashMap<>();
        switch (data[1]) {
            // Type 0 needs 5 bytes. Byte 2 picks the key (0 gives "1", anything else gives "2"),
            // and byte 4 equal to 1 means true. For example, {x, 0, 1, x, 1} sets "2" to true.
            case 0: {
                if (data.length > 4) {
                    if (data[2] == 0) {
                        res.put("1", data[4] == 1);
                    } else {
                        res.put("2", data[4] == 1);
                    }
                }
                break;
            }
            // Type 1 needs 4 bytes. Bytes 2 and 3 become keys 108 and 109, each true only when the
            // byte is 1.
            case 1: {
                if (data.length > 3) {
                    res.put("108", data[2] == 1);
                    res.put("109", data[3] == 1);
                }
                break;
            }
            // Type 2 needs 16 bytes. Here bytes 2 and 3 are inverted: 0 gives true, 1 gives false,
            // and any other value leaves the key out.
            case 2: {
                if (data.length > 15) {
                    if (data[2] == 0) {
                        res.put("1", true);
                    } else if (data[2] == 1) {
                        res.put("1", false);
                    }
                    if (data[3] == 0) {
                        res.put("2", true);
                    } else if (data[3] == 1) {
                        res.put("2", false);
                    }

                    // Four 3-byte groups at offsets 4, 7, 10 and 13 are decoded into keys 7, 113,
                    // 8 and 116 in that order.
                    res.put("7", ByteUtils3.decodeTime(new byte[]{data[4], data[5], data[6]}));
                    res.put("113", ByteUtils3.decodeTime(new byte[]{data[7], data[8], data[9]}));
                    res.put("8", ByteUtils3.decodeTime(new byte[]{data[10], data[11], data[12]}));
                    res.put("116", ByteUtils3.decodeTime(new byte[]{data[13], data[14], data[15]}));
                }
                break;
            }
        }
        return res;
    }

    /**
     * Fetches the device from the cloud. On success it raises the device-added event for the
     * current home id and posts 124 with the device name. A null bean gives a null name, which
     * sendMessage turns into an empty message. On error it posts 123.
     */
    public static void queryDeviceName(final Handler handler, final String devId) {
        ModuleBusiness.INSTANCE.queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), devId);
                postMessageText(handler, 124, deviceBean == null ? null : deviceBean.name);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                sendMessageCode(handler, 123);
            }
        });
    }

    /**
     * Runs registerDevice with an intermediate main-looper handler. Code 104 carries the new devId
     * and goes straight into activation, while every other code is copied to the caller's handler.
     * The caller therefore sees 103, 105 or 106 but never 104.
     */
    public static void registerDeviceWithForward(final Handler handler, final SpBleBusiness service, String token, String p2pType, final String productKey) {
        registerDevice(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 104) {
                    // If registration posted an empty devId, obj is null and String.valueOf makes
                    // it the text "null".
                    String data = String.valueOf(msg.obj);
                    activateDevice(handler, service, data, productKey);
                } else {
                    // A fresh Message is used because the incoming one belongs to the looper until
                    // handleMessage returns. copyFrom carries over what, obj and the data bundle.
                    Message newMsg = handler.obtainMessage();
                    newMsg.copyFrom(msg);
                    handler.sendMessage(newMsg);
                }
            }
        }, service, token, p2pType, productKey);
    }

    /**
     * Posts 104 with the registered devId on success and 103 on failure.
     */
    public static void registerDevice(final Handler handler, SpBleBusiness service, String token, String p2pType, String productKey) {
        service.bleRegister(token, p2pType, productKey, new Business.ResultListener<BLERegisterBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String errMsg) {
                postMessageText(handler, 104, bleRegisterBean.getDevId());
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String errMsg) {
                sendMessageCode(handler, 103);
            }
        });
    }

    @SuppressLint("JavaChineseString")
    public static void pairSocket(final SocketActionQueue queue, final boolean isLeft, final SpBleBusiness service, final PairBean pairBean) {
        // The side's default label, passed to SwitchNameCallback. A name read from the device
        // equal to this label counts as unchanged.
        String thisSocketName = isLeft ? "Left Socket" : "Right Socket";
        // Enqueues an action for one side of the socket. Its result goes to SwitchNameCallback,
        // which may upload a custom name and then write the label back through the same queue.
        queue.enqueue(new com.tuya.ble.wiser.socket.action.GetCountdownAction(pairBean.devId, pairBean.address,
                isLeft,
                null,
                new SwitchNameCallback(thisSocketName, service, pairBean, isLeft, queue)
        ));
    }

    /**
     * Activation is just requestActivation. productId is passed on as bleActive's second argument.
     */
    public static void activateDevice(Handler handler, SpBleBusiness service, String devId, String productId) {
        requestActivation(handler, service, devId, productId);
    }

    /**
     * Thin wrapper over sendEmptyMessage, so code is sent with no text or bundle.
     */
    public static void sendMessageCode(Handler handler, int code) {
        sendEmptyMessage(handler, code);
    }

    /**
     * Wrapper over newNotifyResponse, used for the second indication step in startIndication.
     */
    public static BleNotifyResponse createNotifyResponse(final Handler handler, final Runnable successCallback) {
        return newNotifyResponse(handler, successCallback);
    }

    /**
     * Posts what with text as obj. An empty or null text sends an empty message instead.
     */
    public static void postMessageText(final Handler handler, int what, String text) {
        sendMessageText(handler, what, text);
    }

    /**
     * Posts what with an optional text and bundle, following sendMessage's rules.
     */
    public static void postMessageData(final Handler handler, int what, String text, Bundle data) {
        sendMessage(handler, what, text, data);
    }

    /**
     * Posts 106 with devId on success and 105 on failure. The result bean is ignored.
     */
    public static void requestActivation(final Handler handler, final SpBleBusiness service, final String devId, final String firmwareVersion) {
        service.bleActive(devId, firmwareVersion, new Business.ResultListener<BLEActiveBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, BLEActiveBean bleRegisterBean, String errMsg) {
                postMessageText(handler, 106, devId);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, BLEActiveBean bleRegisterBean, String errMsg) {
                sendMessageCode(handler, 105);
            }
        });
    }

    /**
     * Enables indications on two characteristics of one service, in order. The second indicate
     * call is only made from the first call's success callback, and 210 is posted after both
     * succeed. A nonzero response code at either step posts 203 and stops the chain. Notifications
     * from either characteristic are posted as 212.
     */
    public static void startIndication(final Handler handler, final String address) {
        BLEToolManager.getInstance().getTool().indicate(address, SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_SERVICE, SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_RX, newNotifyResponse(handler, new Runnable() {
            @Override
            public void run() {
                BLEToolManager.getInstance().getTool().indicate(address, SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_SERVICE, SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_INDICATIONS, createNotifyResponse(handler, new Runnable() {
                    @Override
                    public void run() {
                        sendMessageCode(handler, 210);
                    }
                }));
            }
        }));
    }

    /**
     * Default data-point map: 64 indexed keys from 131 to 194, then 111 and 114 set to "0". The
     * two sets have no keys in common, so putAll order only affects iteration order.
     */
    public static Map<String, Object> buildInitialMap() {
        Map<String, Object> res = new LinkedHashMap<>();
        res.putAll(buildIndexedDefaults());
        res.putAll(buildDefaultSwitches());
        return res;
    }

    /**
     * i = 1 gives 131:false, 132:"", 163:false, 164:"". i = 16 gives 161, 162, 193 and 194, so the
     * defaults cover every slot of both banks.
     */
    public static Map<String, Object> buildIndexedDefaults() {
        // Insertion order alternates banks for each index: 131, 132, 163, 164, 133, and so on.
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 1; i <= 16; i++) {
            data.putAll(buildIndexPair("129", i));
            data.putAll(buildIndexPair("130", i));
        }
        return data;
    }

    /**
     * Both keys at "0", which createAction reads as switchMode true with the timer forced off.
     */
    public static Map<String, Object> buildDefaultSwitches() {
        return new LinkedHashMap<String, Object>() {{
            this.put("111", "0");
            this.put("114", "0");
        }};
    }

    public static void bondDevice(final Handler handler, BluetoothDevice device) {
        // An already-bonded device gets 213 with the BOND_BONDED value at once, and no listener or
        // pairing is started.
        int bondState = BLEToolManager.getInstance().getTool().getBondState(device.getAddress());
        if (bondState == BluetoothDevice.BOND_BONDED) {
            sendMessageText(handler, 213, String.valueOf(BluetoothDevice.BOND_BONDED));
            return;
        }
        final String address = device.getAddress();
        BluetoothBondListener bluetoothBondListener = new BluetoothBondListener() {
            @Override
            public void onBondStateChanged(String mac, int status) {
                // The listener removes itself on the first state change of this device other than
                // bonding, so only that final state is reported as 213.
                if (!address.equalsIgnoreCase(mac) || status == BluetoothDevice.BOND_BONDING) {
                    return;
                }
                BLEToolManager.getInstance().getTool().unregisterBluetoothBondListener(this);
                postMessageText(handler, 213, String.valueOf(status));
            }
        };
        // The listener is registered before pairing starts, so a state change raised during the
        // pair call still reaches it.
        BLEToolManager.getInstance().getTool().registerBluetoothBondListener(bluetoothBondListener);
        PairUtils.pair(device);
    }

    /**
     * Starts the rename chain. ReadStatusAction's result goes to DeviceRenameCallback, which may
     * rename the cloud device and then queue a device_name write of "Socket".
     */
    public static void renameSocket(final SocketActionQueue queue, final SpBleBusiness service, final PairBean pairBean) {
        queue.enqueue(new ReadStatusAction(pairBean.devId, pairBean.address, null, new DeviceRenameCallback(pairBean, queue)));
    }

    public static void checkFirmwareVersion(final SocketActionQueue queue, final SpBleBusiness deviceService, final PairBean pair) {
        // A null response or one shorter than 9 bytes is skipped. Bytes 6 to 8 form
        // "major.minor.patch".
        queue.enqueue(new com.tuya.ble.wiser.socket.action.ResetAction(pair.devId, pair.address, null, new SocketAction.Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                if (response == null || response.length < 9) {
                    return;
                }
                StringBuilder firmwareVersion = new StringBuilder();
                // Masking with 0xFF reads each byte as unsigned, so byte -1 prints as 255. For
                // example, bytes 1, 2, -1 give "1.2.255".
                firmwareVersion.append((0xFF & response[6]));
                firmwareVersion.append(".");
                firmwareVersion.append((0xFF & response[7]));
                firmwareVersion.append(".");
                firmwareVersion.append((0xFF & response[8]));

                // Reports the version with a fixed "1.0" as the third argument. Both outcomes are
                // only logged.
                deviceService.firmwareUpgradeInfoUpdate(pair.devId, firmwareVersion.toString(), "1.0", null, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean ret, String errMsg) {
                        L.i("ble_SocketControllerHelper", "firmwareUpgradeInfo success");
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean ret, String errMsg) {
                        L.e("ble_SocketControllerHelper", "firmwareUpgradeInfo failure");
                    }
                });
            }
        }));
    }

    /**
     * Prepares a value for upload. Ignored keys give null. A non-empty string under a timer key is
     * turned into bytes, Base64-encoded and turned back into a string. Empty strings, non-strings
     * and all other keys pass through unchanged.
     */
    public static Object encodeValue(String key, Object value) {
        if (ignoredKeys.contains(key)) {
            return null;
        }
        if (timerKeys.contains(key)) {
            if (value instanceof String) {
                String timeStr = (String) value;
                if (TextUtils.isEmpty(timeStr)) {
                    return value;
                }
                value = ByteUtils3.bytesToString(Base64Util.encodeBase64(ByteUtils3.stringToBytes(timeStr)));
            }
        }
        return value;
    }

    /**
     * Each notification is packed into a Bundle holding the mac, the service and characteristic
     * UUID strings and the raw bytes, then posted as 212. The response callback posts 203 on a
     * nonzero code, and otherwise runs command when one is given.
     */
    public static BleNotifyResponse newNotifyResponse(Handler handler, Runnable command) {
        return new BleNotifyResponse() {
            @Override
            public void onNotify(String address, UUID service, UUID character, byte[] value) {
                Bundle data = new Bundle();
                data.putString("KEY_MAC", address);
                data.putString("KEY_SERVICE_UUID", service.toString());
                data.putString("KEY_CHARACTER_UUID", character.toString());
                data.putByteArray("KEY_VALUE", value);
                postMessageData(handler, 212, null, data);
            }

            @Override
            public void onResponse(int code) {
                if (code != 0) {
                    sendMessageCode(handler, 203);
                    return;
                }
                if (command != null) {
                    command.run();
                }
            }
        };
    }

    /**
     * Returns -1 when the business singleton, the device bean or its dps map is missing. Otherwise
     * the "199" entry is cast to Integer.
     */
    public static int getDps199Value(String devId) {
        if (ModuleBusiness.INSTANCE != null) {
            DeviceRespBean b = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
            if (b != null) {
                Map<String, Object> d = b.getDps();
                if (d != null) {
                    return (Integer) d.get("199");
                }
            }
        }
        return -1;
    }

    /**
     * Builds a log label from byte 1, looked up as two uppercase hex digits in the table below,
     * plus the whole frame in dashed hex. For example, {0x01, 0x0A, 0x05} gives "[Get time] -
     * [(0x)01-0A-05]". Returns null when there is no byte 1 or it is not in the table.
     */
    public static String describeCommand(byte[] data) {
        Map<String, String> mapItem = new HashMap<>();

        mapItem.put("36", "Get configuration version");
        mapItem.put("37", "Set configuration version");
        mapItem.put("3D", "Enable/disable configuration lock");

        mapItem.put("24", "Naming");
        mapItem.put("17", "Set switch name");
        mapItem.put("25", "Get socket name");
        mapItem.put("26", "Set socket name");
        mapItem.put("27", "Get room name");
        mapItem.put("28", "Set room name");
        mapItem.put("29", "Get socket icon");
        mapItem.put("2A", "Set socket icon");

        mapItem.put("0A", "Get time");
        mapItem.put("0B", "Set time");

        mapItem.put("3A", "Get time zone");
        mapItem.put("3B", "Set time zone");

        mapItem.put("2B", "Get DST change information item(s)");
        mapItem.put("22", "Set DST change information item(s)");
        mapItem.put("23", "Delete DST change information item(s)");

        mapItem.put("2C", "Get sunrise/sunset information item(s)");
        mapItem.put("2D", "Set sunrise/sunset information item(s)");
        mapItem.put("2E", "Delete sunrise/sunset information item(s)");

        mapItem.put("11", "Get schedule item(s)");
        mapItem.put("12", "Set schedule item(s)");
        mapItem.put("2F", "Delete schedule item(s)");
        mapItem.put("16", "Override schedule");

        mapItem.put("13", "Get socket mode");
        mapItem.put("38", "Get socket mode V2");
        mapItem.put("3E", "Get socket mode V3");
        mapItem.put("14", "Set socket mode");
        mapItem.put("3C", "Set socket mode V2");

        mapItem.put("0C", "Start DFU transfer");
        mapItem.put("0E", "Continue DFU transfer");
        mapItem.put("0F", "Finish DFU transfer");
        mapItem.put("10", "Apply DFU");

        mapItem.put("30", "Factory reset");

        mapItem.put("31", "Get installer restore point information");
        mapItem.put("32", "Set installer restore point");
        mapItem.put("33", "Apply installer restore point");
        mapItem.put("3F", "Delete installer restore point");

        mapItem.put("40", "Remove all devices from paired device list");
        mapItem.put("41", "Remove current device from paired device list");

        String name = "";
        StringBuilder sb = new StringBuilder();
        sb.append("(0x)");
        for (int i = 0, len = data.length; i < len; i++) {
            if (1 == i) {
                // %02X keeps the leading zero and uppercase letters, so byte 0x0A becomes "0A" and
                // matches the table keys.
                name = mapItem.get(String.format("%02X", data[i]));
            }
            // Only the last byte is written without a trailing dash.
            if (i == len - 1) {
                sb.append(String.format("%02X", data[i]));
            } else {
                sb.append(String.format("%02X-", data[i]));
            }
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return "[" + name + "] - [" + sb.toString() + "]";
    }

    /**
     * Merges one odd/even key pair into a single action. If the even key has a value, a
     * schedule-set action carries index and value, plus switch when the odd key is also set. If
     * only the odd key has a value, a switch action is built, and with neither it returns null.
     * For example, command {134: v} gives a set action with index 1 on the first bank.
     */
    public static SocketAction createIndexedAction(String devId,
                                                   String address,
                                                   SocketAction.Callback callback,
                                                   LinkedHashMap<String, Object> command,
                                                   int switch1Key, int switch2Key) {
        if (command == null) {
            return null;
        }
        // A missing key and a key mapped to null both give null, so a null value counts as absent.
        Object switch1Value = command.containsKey(String.valueOf(switch1Key)) ? command.get(String.valueOf(switch1Key)) : null;
        Object switch2Value = command.containsKey(String.valueOf(switch2Key)) ? command.get(String.valueOf(switch2Key)) : null;

        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        SocketAction action;
        if (switch2Value != null) {
            paramMap.put(String.valueOf(switch2Key), switch2Value);
            paramMap.put("index", getIndexForSecond(switch2Key));
            paramMap.put("value", switch2Value);
            if (switch1Value != null) {
                paramMap.put(String.valueOf(switch1Key), switch1Value);
                paramMap.put("switch", switch1Value);
            }
            // Keys up to 162 select the first bank (the boolean is true), and keys 163 to 194 the
            // second.
            action = new SocketScheduleSetAction(devId, address, switch2Key <= 162, paramMap, callback);
        } else {
            if (switch1Value != null) {
                paramMap.put(String.valueOf(switch1Key), switch1Value);
                paramMap.put("index", getIndexForFirst(switch1Key));
                paramMap.put("switch", switch1Value);
                action = new SocketSwitchAction(devId, address, switch1Key <= 162, paramMap, callback);
            } else {
                return null;
            }
        }
        return action;
    }

    /**
     * Zero-based slot of an even key within its bank: 132 gives 0, 162 gives 15, 164 gives 0 and
     * 194 gives 15.
     */
    public static int getIndexForSecond(int key) {
        if (key <= 162) {
            return (key - 132) / 2;
        }
        return (key - 164) / 2;
    }

    /**
     * Zero-based slot of an odd key within its bank: 131 gives 0, 161 gives 15, 163 gives 0 and
     * 193 gives 15.
     */
    public static int getIndexForFirst(int key) {
        if (key <= 162) {
            return (key - 131) / 2;
        }
        return (key - 163) / 2;
    }

    public static void sendEmptyMessage(Handler handler, int code) {
        sendMessage(handler, code, null, null);
    }

    public static void sendMessageText(Handler handler, int code, String text) {
        sendMessage(handler, code, text, null);
    }

    /**
     * A null handler drops the message. With no text and no bundle an empty message is sent.
     * Otherwise obj gets the text only when it is non-empty, and the bundle is attached when
     * given.
     */
    public static void sendMessage(Handler handler, int code, String text, Bundle data) {
        if (handler == null) {
            return;
        }
        if (TextUtils.isEmpty(text) && data == null) {
            handler.sendEmptyMessage(code);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = code;
            if (!TextUtils.isEmpty(text)) {
                msg.obj = text;
            }
            if (data != null) {
                msg.setData(data);
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * If the return is not empty, it means that it can be processed
     */
    @Nullable
    public static byte[] assembleFragment(byte[] value) {
        // A header of 0, or an empty or null value, marks a final or single frame. With fragments
        // pending, the result is 0x00, then the cached payloads, then this frame's payload, and
        // the cache is cleared. For example, cache {A, B} and value {0, C} give {0, A, B, C}. With
        // nothing cached, the value is returned unchanged.
        if (value == null || value.length <= 0 || value[0] == 0) {
            if (cachedBytes != null && cachedBytes.length > 0) {
                byte[] tmp = Arrays.copyOfRange(value, 1, value.length);
                tmp = ByteUtils3.concatArray(new byte[][]{new byte[]{0x00}, cachedBytes, tmp});
                cachedBytes = null;
                return tmp;
            } else {
                return value;
            }
        }

        // The header's unsigned value is written in binary without leading zeros. An 8-digit
        // result starting with 1 therefore means values 0x80 to 0xFF, that is, the high bit is
        // set.
        BigInteger b = new BigInteger(Integer.toHexString(0xFF & value[0]), 16);
        String bin = b.toString(2);
        if (bin.length() == 8 && bin.startsWith("1")) {
            // High bit set means a continuation fragment. Its payload after the header is appended
            // to the cache, and null tells the caller to wait.
            byte[] tmp = Arrays.copyOfRange(value, 1, value.length);
            if (cachedBytes != null && cachedBytes.length > 0) {
                cachedBytes = ByteUtils3.concat(cachedBytes, tmp);
            } else {
                cachedBytes = tmp;
            }
        } else {
            // Any other nonzero header drops pending fragments and the frame itself. For example,
            // header 0x05 clears the cache and returns null.
            cachedBytes = null;
        }
        return null;
    }

    public static LinkedHashMap<String, Object> getSingleItemMap(final Map.Entry<String, Object> entry) {
        // A new map for each call, so the case blocks in createAction can add aliases without
        // changing command.
        return new LinkedHashMap<String, Object>() {{
            this.put(entry.getKey(), entry.getValue());
        }};
    }

    /**
     * For a numeric index i, header "129" gives keys 129+2i and 130+2i, and any other header gives
     * 161+2i and 162+2i, with values false and "". For example, ("130", 3) gives 167:false and
     * 168:"". An index that IntegerStrings.isInteger rejects gives an empty map.
     */
    public static Map<String, Object> buildIndexPair(String header, Object index) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (IntegerStrings.isInteger(String.valueOf(index))) {
            int base = TextUtils.equals("129", header) ? 129 : 161;
            int key = base + (Integer.parseInt(String.valueOf(index)) * 2);
            map.put(String.valueOf(key), false);
            map.put(String.valueOf(key + 1), "");
        }
        return map;
    }
}
