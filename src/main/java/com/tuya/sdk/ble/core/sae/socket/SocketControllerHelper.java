/*
 * Static helpers that pair a BLE smart socket and exchange data with it, reporting each outcome to
 * an Android Handler as an integer message code. Server registration then activation (103/104,
 * 105/106), bonding (213), subscribing to two indication characteristics (210, 203, 212) and
 * device-info refresh (123/124) all post through the private handleMessage overloads. Incoming
 * bytes are reassembled by multiPacketMerge in one static buffer, decoded into dp maps by
 * reParseIndicationDps and filtered or re-encoded by fixDpsUpload. Outgoing dp maps become socket
 * actions through parseDps, which pairs schedule dps 131 to 194 as switch and value.
 */
package com.tuya.sdk.ble.core.sae.socket;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import unnamed.IntegerStrings;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.sae.PairUtils;
import com.tuya.sdk.ble.core.sae.SpBleBusiness;
import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketOnOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketCountdownSetActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketRemoveAllDevicesActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketRemoveCurDeviceActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketResetFactoryActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketScheduleRemoveActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketScheduleSetActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketScheduleSwitchActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketTimeAllGetActionWrap;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketTimeAllSyncAndUploadActionWrap;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.receiver.listener.BluetoothBondListener;
import unnamed.Base64Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every method is static, and the only mutable state is the static multiPacketResponse buffer.
 */
public class SocketControllerHelper {

    /**
     * Fragments of a multi-packet response gathered by multiPacketMerge; null or empty when no
     * sequence is in progress. Being static, one buffer is shared by every caller of this class.
     */
    private static byte[] multiPacketResponse;

    /**
     * The registration result reaches a main-looper handler first: 104 carries the new devId and
     * starts activation, whose 105 or 106 then reaches the caller's handler. Any other code, such
     * as 103, is copied and forwarded unchanged, so the caller never receives 104.
     */
    static void registerAndActiveDevice(final Handler handler, final SpBleBusiness mBusiness, final String uuid, final String localKey, final String productId) {
        registerDeviceFormServer(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 104) {
                    // The devId that registerDeviceFormServer set as obj on its 104 message.
                    final String devId = String.valueOf(msg.obj);
                    activeDevice(handler, mBusiness, devId, productId);
                } else {
                    // A Message can't be sent again while it is being dispatched, so a fresh one
                    // from the caller's handler takes over its fields.
                    Message copy = handler.obtainMessage();
                    copy.copyFrom(msg);
                    handler.sendMessage(copy);
                }
            }
        }, mBusiness, uuid, localKey, productId);
    }

    /**
     * The subscriptions are chained: the INDICATIONS characteristic is subscribed only after the
     * RX subscription reports code 0, and 210 is posted only after both succeed. A nonzero code at
     * either step posts 203 and stops the chain, while notifications from both characteristics
     * arrive as 212.
     */
    static void addIndicate(final Handler handler, final String address) {
        //register response listener
        BLEToolManager.getInstance().getTool().indicate(address,
                SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_SERVICE, SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_RX,
                getBleNotifyResponse(handler, new Runnable() {
                    @Override
                    public void run() {
                        //register indications listener
                        BLEToolManager.getInstance().getTool().indicate(address,
                                SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_SERVICE,
                                SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_INDICATIONS,
                                getBleNotifyResponse(handler, new Runnable() {
                                    @Override
                                    public void run() {
                                        handleMessage(handler, 210);
                                    }
                                })
                        );

                    }
                })
        );
    }

    /**
     * The current bond state is checked first, so an already bonded device posts 213 at once
     * without pairing again. The obj of 213 is the bond state as decimal text, e.g. "12" for
     * BOND_BONDED or "10" for BOND_NONE.
     */
    static void createBond(final Handler handler, final BluetoothDevice device) {
        final int curBondState = BLEToolManager.getInstance().getTool().getBondState(device.getAddress());
        if (curBondState == BluetoothDevice.BOND_BONDED) {
            handleMessage(handler, 213, String.valueOf(BluetoothDevice.BOND_BONDED));
            return;
        }
        BluetoothBondListener pairListener = new BluetoothBondListener() {
            @Override
            public void onBondStateChanged(String address, int curState) {
                // The listener removes itself on the first bond-state change of this device other
                // than bonding, so only that final state is reported as 213. It is registered
                // before pairing starts so that change is not missed.
                if (!device.getAddress().equalsIgnoreCase(address) || curState == BluetoothDevice.BOND_BONDING) {
                    return;
                }
                BLEToolManager.getInstance().getTool().unregisterBluetoothBondListener(this);
                handleMessage(handler, 213, String.valueOf(curState));
            }
        };
        BLEToolManager.getInstance().getTool().registerBluetoothBondListener(pairListener);
        PairUtils.pair(device);
    }

    /**
     * Each notification is posted as 212 with the four values in a Bundle, the first string
     * argument stored under KEY_MAC. onResponse reports only the subscription result: a nonzero
     * code posts 203, zero runs the callback, and with a null callback a success posts nothing.
     */
    private static BleNotifyResponse getBleNotifyResponse(final Handler handler, final Runnable callback) {
        return new BleNotifyResponse() {
            @Override
            public void onNotify(String service, UUID s, UUID c, byte[] value) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_MAC", service);
                bundle.putString("KEY_SERVICE_UUID", s.toString());
                bundle.putString("KEY_CHARACTER_UUID", c.toString());
                bundle.putByteArray("KEY_VALUE", value);
                handleMessage(handler, 212, null, bundle);
            }

            @Override
            public void onResponse(int code) {
                if (code != 0) {
                    handleMessage(handler, 203);
                    return;
                }
                if (callback != null) {
                    callback.run();
                }
            }
        };
    }

    /**
     * Failure posts 103; success posts 104 with the devId from the response as obj, or no obj if
     * that id is empty, since handleMessage drops empty strings.
     */
    private static void registerDeviceFormServer(final Handler handler, final SpBleBusiness business,
                                                 final String uuid, final String localKey, final String productId) {
        business.bleRegister(uuid, localKey, productId, new Business.ResultListener<BLERegisterBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String apiName) {
                handleMessage(handler, 103);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String apiName) {
                handleMessage(handler, 104, bleRegisterBean.getDevId());
            }
        });
    }

    /**
     * Failure posts 105; success posts 106 carrying the devId passed in, not a value read from the
     * response.
     */
    private static void activeDevice(final Handler handler, final SpBleBusiness business, final String devId, final String productId) {
        business.bleActive(devId, productId, new Business.ResultListener<BLEActiveBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String apiName) {
                handleMessage(handler, 105);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String apiName) {
                handleMessage(handler, 106, devId);
            }
        });
    }

    /**
     * On success the device-added event for the current home is sent before 124, whose obj is the
     * device name; a null bean or empty name posts 124 with no obj. Any error posts 123.
     */
    static void refreshDeviceInfo(final Handler handler, final String devId) {
        ModuleBusiness.INSTANCE.queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), devId);
                handleMessage(handler, 124, deviceBean != null ? deviceBean.name : null);
            }

            @Override
            public void onError(String code, String error) {
                handleMessage(handler, 123);
            }
        });
    }

    /**
     * The first byte is a header: 0x80 or above marks a fragment, whose payload after the header
     * is appended to the buffer while null is returned, and 0 ends the response. Example: 0x81 AA,
     * then 0x82 BB, then 0x00 CC returns 00 AA BB CC and clears the buffer. With nothing buffered,
     * a 0-headed, null or empty response is returned as it is; a header from 0x01 to 0x7F discards
     * the buffer and also returns null.
     */
    static byte[] multiPacketMerge(byte[] response) {
        byte[] merged = response;
        if (response == null || response.length <= 0 || response[0] == 0) {
            if (multiPacketResponse != null && multiPacketResponse.length > 0) {
                byte[] temp = Arrays.copyOfRange(response, 1, response.length);

                // The result keeps a single 0 header, followed by all buffered payload and then
                // this packet's payload.
                merged = ByteUtil.mergeBytes(new byte[]{0},
                        multiPacketResponse, temp);
                multiPacketResponse = null;
            }
            return merged;

        }
        int packetType = response[0] & 0xff;
        String hexString = Integer.toHexString(packetType);
        // Requiring eight binary digits with a leading 1 tests the top bit: 0x81 gives "10000001"
        // and passes, while 0x05 gives "101" and fails.
        String pType = new BigInteger(hexString, 16).toString(2);
        if (pType.length() == 8 && pType.startsWith("1")) {
            byte[] temp = Arrays.copyOfRange(response, 1, response.length);
            if (multiPacketResponse == null || multiPacketResponse.length <= 0) {
                multiPacketResponse = temp;
            } else {
                multiPacketResponse = ByteUtil.mergeBytes(multiPacketResponse, temp);
            }
        } else {
            multiPacketResponse = null;
        }
        // a partial packet was buffered, nothing complete to return yet
        return null;
    }

    /**
     * Only the first entry, in insertion order, picks the action; other entries are read only by
     * the countdown and schedule branches that merge related dps. The boolean handed to each
     * action is true for dp 1, the 7/111/112 group, 102 to 106, 129 and schedule dps up to 162,
     * and false for 2, the 8/114/115 group, 130 and 163 to 194. An empty map or any unlisted key
     * returns null.
     */
    public static SocketAction parseDps(String devId, LinkedHashMap<String, Object> dps, SocketAction.Callback callback) {
        if (dps == null || dps.size() <= 0) {
            return null;
        }
        Map.Entry<String, Object> entry = dps.entrySet().iterator().next();
        if (entry == null) {
            return null;
        }

        switch (entry.getKey()) {
            case "1":
            case "2":
                return new SocketOnOffAction(devId, "1".equals(entry.getKey()), packDpMap(entry), callback);
            // The map starts with the triggering dp, then mirrors each present dp of the group
            // under both its number and a named key. Mode "0" sets switchMode true and forces
            // timerOn and 112 false; the 112 check runs afterwards, so an explicit 112 overrides
            // that. Example: {111:"0", 112:true} ends with timerOn true.
            case "7":
            case "111":
            case "112": {
                LinkedHashMap<String, Object> map = packDpMap(entry);
                if (dps.containsKey("7")) {
                    Object timer = dps.get("7");
                    map.put("timer", timer);
                    map.put("7", timer);
                }
                if (dps.containsKey("111")) {
                    Object mode = dps.get("111");
                    boolean switchMode = TextUtils.equals(String.valueOf(mode), "0");
                    map.put("switchMode", switchMode);
                    map.put("111", mode);
                    if (switchMode) {
                        map.put("timerOn", false);
                        map.put("112", false);
                    }
                }
                if (dps.containsKey("112")) {
                    Object timerOn = dps.get("112");
                    map.put("timerOn", timerOn);
                    map.put("112", timerOn);
                }
                return new SocketCountdownSetActionWrap(devId, true, map, callback);
            }
            // Same handling as the 7/111/112 group, applied to dps 8, 114 and 115 and passed
            // false.
            case "8":
            case "114":
            case "115": {
                LinkedHashMap<String, Object> map = packDpMap(entry);
                if (dps.containsKey("8")) {
                    Object timer = dps.get("8");
                    map.put("timer", timer);
                    map.put("8", timer);
                }
                if (dps.containsKey("114")) {
                    Object mode = dps.get("114");
                    boolean switchMode = TextUtils.equals(String.valueOf(mode), "0");
                    map.put("switchMode", switchMode);
                    map.put("114", mode);
                    if (switchMode) {
                        map.put("timerOn", false);
                        map.put("115", false);
                    }
                }
                if (dps.containsKey("115")) {
                    Object timerOn = dps.get("115");
                    map.put("timerOn", timerOn);
                    map.put("115", timerOn);
                }
                return new SocketCountdownSetActionWrap(devId, false, map, callback);
            }
            case "102":
                return new SocketTimeAllSyncAndUploadActionWrap(devId, true, packDpMap(entry), callback);
            case "103":
                return new SocketRemoveAllDevicesActionWrap(devId, true, packDpMap(entry), callback);
            case "104":
                return new SocketRemoveCurDeviceActionWrap(devId, true, packDpMap(entry), callback);
            case "105":
                return new SocketResetFactoryActionWrap(devId, true, packDpMap(entry), callback);
            case "106":
                return new SocketTimeAllGetActionWrap(devId, true, packDpMap(entry), callback);
            // The dp's own value is copied under "index" for the remove action, and 129 passes
            // true.
            case "129":
            case "130": {
                LinkedHashMap<String, Object> map = packDpMap(entry);
                map.put("index", entry.getValue());
                return new SocketScheduleRemoveActionWrap(devId, "129".equals(entry.getKey()), map, callback);
            }
            // Key 134 pairs with 133 and key 131 with 132, so whichever of a pair comes first, one
            // action is built from both values when both are present.
            case "131": case "132": case "133": case "134": case "135": case "136": case "137": case "138":
            case "139": case "140": case "141": case "142": case "143": case "144": case "145": case "146":
            case "147": case "148": case "149": case "150": case "151": case "152": case "153": case "154":
            case "155": case "156": case "157": case "158": case "159": case "160": case "161": case "162":
            case "163": case "164": case "165": case "166": case "167": case "168": case "169": case "170":
            case "171": case "172": case "173": case "174": case "175": case "176": case "177": case "178":
            case "179": case "180": case "181": case "182": case "183": case "184": case "185": case "186":
            case "187": case "188": case "189": case "190": case "191": case "192": case "193": case "194": {
                // odd dp is the schedule switch, the following even dp holds its value
                String key = entry.getKey();
                int currentInt = Integer.parseInt(key);
                if (currentInt % 2 > 0) {
                    int second = currentInt + 1;
                    return getScheduleAction(devId, callback, dps, currentInt, second);
                } else {
                    int first = currentInt - 1;
                    return getScheduleAction(devId, callback, dps, first, currentInt);
                }
            }
        }

        return null;
    }

    /**
     * Builds the dps that clear one schedule slot: index i gives switch dp base + 2i set to false
     * and value dp base + 2i + 1 set to an empty string, with base 129 for key "129" and 161 for
     * any other key. Example: ("129", 1) gives {131:false, 132:""} and ("130", 16) gives
     * {193:false, 194:""}. A non-integer index returns an empty map.
     */
    public static Map<String, Object> parseDeleteSchedule(String key, Object index) {
        final Map<String, Object> dps = new LinkedHashMap<>();
        if (IntegerStrings.isInteger(String.valueOf(index))) {
            int dpsIndex = TextUtils.equals("129", key) ? 129 : 161;
            int currentDpsIndex = dpsIndex + (Integer.parseInt(String.valueOf(index)) * 2);
            dps.put(String.valueOf(currentDpsIndex), false);
            dps.put(String.valueOf(currentDpsIndex + 1), "");
        }
        return dps;
    }

    /**
     * The 64 schedule clears come first, then the two countdown modes set to "0", kept in that
     * order by the LinkedHashMap. The two parts share no keys, so putAll overwrites nothing and
     * the result has 66 entries.
     */
    public static Map<String, Object> clearAllDps() {
        final Map<String, Object> dps = new LinkedHashMap<>();
        dps.putAll(clearAllSchedules());
        dps.putAll(clearSwitch());
        return dps;
    }

    private static Map<String, Object> clearAllSchedules() {
        final Map<String, Object> allSchedules = new LinkedHashMap<>();
        for (int i = 1; i <= 16; i++) {
            // Indexes 1 to 16 cover dps 131 to 162 with base 129, and 163 to 194 with base 161.
            allSchedules.putAll(parseDeleteSchedule("129", i));
            // 16 indexes times two bases times two dps make 64 entries.
            allSchedules.putAll(parseDeleteSchedule("130", i));
        }
        return allSchedules;
    }

    /**
     * "0" is the mode value that parseDps reads as switchMode true.
     */
    private static Map<String, Object> clearSwitch() {
        return new LinkedHashMap<String, Object>() {
            {
                this.put("111", "0");
                this.put("114", "0");
            }
        };
    }

    /**
     * A present value dp (second) takes priority: a set action gets the value, its zero-based
     * index and, if present, the switch as well. With only the switch dp, a switch action is
     * built; with neither, null. Comparing against 162 tells the two schedule groups apart, and a
     * key stored with a null value counts as absent.
     */
    private static SocketAction getScheduleAction(String devId, SocketAction.Callback callback, LinkedHashMap<String, Object> dps, int first, int second) {
        if (dps == null) {
            return null;
        }
        Object switchValue = null;
        if (dps.containsKey(String.valueOf(first))) {
            switchValue = dps.get(String.valueOf(first));
        }
        Object setValue = null;
        if (dps.containsKey(String.valueOf(second))) {
            setValue = dps.get(String.valueOf(second));
        }
        final LinkedHashMap<String, Object> currentDps = new LinkedHashMap<>();
        if (setValue != null) {
            currentDps.put(String.valueOf(second), setValue);
            currentDps.put("index", getScheduleSetValueIndex(second));
            currentDps.put("value", setValue);
            if (switchValue != null) {
                currentDps.put(String.valueOf(first), switchValue);
                currentDps.put("switch", switchValue);
            }
            return new SocketScheduleSetActionWrap(devId, second <= 162, currentDps, callback);
        }
        if (switchValue != null) {
            currentDps.put(String.valueOf(first), switchValue);
            currentDps.put("index", getScheduleSwitchValueIndex(first));
            currentDps.put("switch", switchValue);
            return new SocketScheduleSwitchActionWrap(devId, first <= 162, currentDps, callback);
        }
        return null;
    }

    /**
     * Value dps are even: 132 to 162 map to 0 to 15 and 164 to 194 map to 0 to 15 again, e.g. 134
     * gives 1 and 166 gives 1.
     */
    private static int getScheduleSetValueIndex(int dpsIndex) {
        if (dpsIndex <= 162) {
            return (dpsIndex - 132) / 2;
        }
        return (dpsIndex - 164) / 2;
    }

    /**
     * Switch dps are odd: 131 to 161 map to 0 to 15 and 163 to 193 to 0 to 15, e.g. 133 gives 1
     * and 163 gives 0.
     */
    private static int getScheduleSwitchValueIndex(int dpsIndex) {
        if (dpsIndex <= 162) {
            return (dpsIndex - 131) / 2;
        }
        return (dpsIndex - 163) / 2;
    }

    /**
     * A new single-entry ordered map, so callers can add keys after the triggering dp without
     * changing the input map.
     */
    private static LinkedHashMap<String, Object> packDpMap(final Map.Entry<String, Object> entry) {
        return new LinkedHashMap<String, Object>() {
            {
                this.put(entry.getKey(), entry.getValue());
            }
        };
    }

    /**
     * data[1] is the packet type. Each case checks the length before reading and leaves the map
     * empty when the packet is too short or the type is unknown. Type 0x00 picks dp 1 when data[2]
     * is 0 and dp 2 otherwise, with the state true only when data[4] is 1; type 0x01 sets 108 and
     * 109 from data[2] and data[3] being 1.
     */
    static LinkedHashMap<String, Object> reParseIndicationDps(byte[] data) {
        final LinkedHashMap<String, Object> dps = new LinkedHashMap<>();
        switch (data[1]) {
            case 0x00:
                if (data.length > 4) {
                    dps.put(
                            data[2] == 0 ? "1" : "2",
                            data[4] == 1 ? true : false
                    );
                }
                break;
            case 0x01:
                if (data.length > 3) {
                    dps.put("108", data[2] == 1);
                    dps.put("109", data[3] == 1);
                }
                break;
            // Here a byte of 0 maps to true and 1 to false, the reverse of type 0x00, and any
            // other value leaves that dp out. Four 3-byte fields at offsets 4, 7, 10 and 13 become
            // dps 7, 113, 8 and 116 through ByteUtil.byteToInt.
            case 0x02:
                if (data.length > 15) {
                    byte[] buffer;
                    if (data[2] == 0) {
                        dps.put("1", true);
                    } else if (data[2] == 1) {
                        dps.put("1", false);
                    }
                    if (data[3] == 0) {
                        dps.put("2", true);
                    } else if (data[3] == 1) {
                        dps.put("2", false);
                    }
                    buffer = new byte[]{data[4], data[5], data[6]};
                    dps.put("7", ByteUtil.byteToInt(buffer));
                    buffer = new byte[]{data[7], data[8], data[9]};
                    dps.put("113", ByteUtil.byteToInt(buffer));
                    buffer = new byte[]{data[10], data[11], data[12]};
                    dps.put("8", ByteUtil.byteToInt(buffer));
                    buffer = new byte[]{data[13], data[14], data[15]};
                    dps.put("116", ByteUtil.byteToInt(buffer));
                }
                break;
        }
        return dps;
    }

    /**
     * FILTER_DPS yield null so the dp is dropped. Dps outside RAW_DPS, and non-string or empty
     * values, pass unchanged. A hex string on a schedule value dp is turned into bytes,
     * Base64-encoded with Base64Util and converted back to text by ASCUtils, e.g. "0A1B" becomes
     * the encoding of the two bytes 0x0A and 0x1B.
     */
    static Object fixDpsUpload(String key, Object value) {
        if (FILTER_DPS.contains(key)) {
            return null;
        }
        if (!RAW_DPS.contains(key)) {
            return value;
        }
        if (value instanceof String) {
            String valueString = (String) value;
            if (TextUtils.isEmpty(valueString)) {
                return value;
            }
            byte[] encode = Base64Util.encodeBase64(ByteUtil.hexStringToBytes(valueString));
            return ASCUtils.byteToString(encode);
        }
        return value;
    }

    private static void handleMessage(Handler handler, int what) {
        handleMessage(handler, what, null, null);
    }

    private static void handleMessage(Handler handler, int what, String obj) {
        handleMessage(handler, what, obj, null);
    }

    /**
     * A null handler drops the message. An empty obj counts as none, so with no bundle only the
     * code is sent and the receiver sees a null obj; otherwise obtainMessage gets what plus
     * whichever of obj and bundle are set.
     */
    private static void handleMessage(Handler handler, int what, String obj, Bundle bundle) {
        if (handler == null) {
            return;
        }
        if (TextUtils.isEmpty(obj) && bundle == null) {
            handler.sendEmptyMessage(what);
        } else {
            Message message = handler.obtainMessage();
            message.what = what;
            if (!TextUtils.isEmpty(obj)) {
                message.obj = obj;
            }
            if (bundle != null) {
                message.setData(bundle);
            }
            handler.sendMessage(message);
        }


    }

    /**
     * The byte at index 1 is formatted as two uppercase hex digits and looked up in the table, and
     * all bytes are joined after "(0x)" with dashes. Example: {0x01, 0x30} gives "[Factory reset]
     * - [(0x)01-30]", and a negative byte such as -1 prints as FF. A response shorter than two
     * bytes or an unknown code returns null; the table is rebuilt on every call.
     */
    public static String getName(byte[] response) {
        Map<String, String> commandDetails = new HashMap<>();
        commandDetails.put("36", "Get configuration version");
        commandDetails.put("37", "Set configuration version");
        commandDetails.put("3D", "Enable/disable configuration lock");
        commandDetails.put("24", "Naming");
        commandDetails.put("17", "Set switch name");
        commandDetails.put("25", "Get socket name");
        commandDetails.put("26", "Set socket name");
        commandDetails.put("27", "Get room name");
        commandDetails.put("28", "Set room name");
        commandDetails.put("29", "Get socket icon");
        commandDetails.put("2A", "Set socket icon");
        commandDetails.put("0A", "Get time");
        commandDetails.put("0B", "Set time");
        commandDetails.put("3A", "Get time zone");
        commandDetails.put("3B", "Set time zone");
        commandDetails.put("2B", "Get DST change information item(s)");
        commandDetails.put("22", "Set DST change information item(s)");
        commandDetails.put("23", "Delete DST change information item(s)");
        commandDetails.put("2C", "Get sunrise/sunset information item(s)");
        commandDetails.put("2D", "Set sunrise/sunset information item(s)");
        commandDetails.put("2E", "Delete sunrise/sunset information item(s)");
        commandDetails.put("11", "Get schedule item(s)");
        commandDetails.put("12", "Set schedule item(s)");
        commandDetails.put("2F", "Delete schedule item(s)");
        commandDetails.put("16", "Override schedule");
        commandDetails.put("13", "Get socket mode");
        commandDetails.put("38", "Get socket mode V2");
        commandDetails.put("3E", "Get socket mode V3");
        commandDetails.put("14", "Set socket mode");
        commandDetails.put("3C", "Set socket mode V2");
        commandDetails.put("0C", "Start DFU transfer");
        commandDetails.put("0E", "Continue DFU transfer");
        commandDetails.put("0F", "Finish DFU transfer");
        commandDetails.put("10", "Apply DFU");
        commandDetails.put("30", "Factory reset");
        commandDetails.put("31", "Get installer restore point information");
        commandDetails.put("32", "Set installer restore point");
        commandDetails.put("33", "Apply installer restore point");
        commandDetails.put("3F", "Delete installer restore point");
        commandDetails.put("40", "Remove all devices from paired device list");
        commandDetails.put("41", "Remove current device from paired device list");

        StringBuilder builder = new StringBuilder();
        builder.append("(0x)");
        String name = "";
        int length = response.length;
        for (int i = 0; i < length; i++) {
            if (i == 1) {
                String hexString = String.format("%02X", response[i]);
                name = commandDetails.get(hexString);
            }
            if (i == length - 1) {
                builder.append(String.format("%02X", response[i]));
            } else {
                builder.append(String.format("%02X-", response[i]));
            }
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return "[" + name + "] - [" + builder.toString() + "]";
    }

    /**
     * The 32 even schedule value dps, 132 to 162 and 164 to 194, whose hex string values
     * fixDpsUpload re-encodes.
     */
    private final static List<String> RAW_DPS = Arrays.asList(
            "132", "134", "136", "138", "140", "142",
            "144", "146", "148", "150", "152", "154",
            "156", "158", "160", "162",
            "164", "166", "168", "170", "172",
            "174", "176", "178", "180", "182",
            "184", "186", "188", "190", "192",
            "194");

    /**
     * Dps that fixDpsUpload drops by returning null; 113 and 116 are among those
     * reParseIndicationDps produces from type 0x02 packets.
     */
    private final static List<String> FILTER_DPS = Arrays.asList(
            "107",
            "113",
            "116");
}
