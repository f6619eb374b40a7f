/*
 * Turns a batch of data-point writes, keyed by dp id strings, into an ordered list of WiserAction
 * commands and wires each action's callbacks to report the device's answers back through
 * IDpUpdate. assemble walks the map in insertion order and hands each id to a helper or an inline
 * branch. Some ids yield a write followed by read-backs, so the caller must run the list in order.
 * A clock slot spans four consecutive dp ids, which createTimeEntity reads from the same map;
 * rawDpValue re-encodes their hex strings as Base64 for the second batch report, and ids 114 to
 * 116 are hooks that subclasses may fill.
 */
package com.tuya.sdk.ble.core.sae.executor;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.sae.action.WiserIndicatorModeSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserResetControlSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserSwitchGetAction;
import com.tuya.sdk.ble.core.sae.action.WiserSwitchSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserTimeClockDeleteAction;
import com.tuya.sdk.ble.core.sae.action.WiserTimeClockSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserTimeGetAction;
import com.tuya.sdk.ble.core.sae.action.WiserTimeSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserTimerDelayGetAction;
import com.tuya.sdk.ble.core.sae.action.WiserTimerDelaySetAction;
import com.tuya.sdk.ble.core.sae.action.WiserWorkModeGetAction;
import com.tuya.sdk.ble.core.sae.action.WiserWorkModeSetAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserExResponse;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponseEx;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.action.base.WiserWriteResponseEx;
import com.tuya.sdk.ble.core.sae.sync.SaeParser;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import unnamed.Base64Util;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TiAssemble implements IAssemble {
    private static final String TAG = "tyble_TiAssemble";
    /**
     * Receives every value the callbacks report, and queues follow-up requests such as the switch
     * read after a write timeout.
     */
    protected IDpUpdate dpUpdate;
    /**
     * Used only when building clock-set actions, where it is passed straight to
     * WiserTimeClockSetAction.
     */
    private int saeType;
    protected String devId;

    public TiAssemble(int saeType, String devId, IDpUpdate dpUpdate) {
        this.dpUpdate = dpUpdate;
        this.saeType = saeType;
        this.devId = devId;
    }

    /**
     * Builds the delay write for dp 7; once the device confirms the command, it reports the same
     * number of seconds back as dp 7.
     */
    protected WiserAction onDpId7Set(Object content) {
        // The value must be an Integer: the cast unboxes it and throws for any other type, and
        // that exception is not caught here.
        final int second = (int) content;
        return new WiserTimerDelaySetAction(second, new WiserResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserTimerDelayAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserTimerDelayAction onCommandSuccess()");
                dpUpdate.updateDps("7", second);
            }
        });
    }

    /**
     * Sends the value as text, but on success reports the original object under dp 101, so the
     * reported type matches what the caller passed in.
     */
    protected WiserAction onDpId101Set(String dpId, Object content) {
        final String v = String.valueOf(content);
        return new WiserIndicatorModeSetAction(v, new WiserResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserIndicatorModeSetAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserIndicatorModeSetAction onCommandSuccess()");
                dpUpdate.updateDps("101", content);
            }
        });
    }

    /**
     * Returns three actions that must run in order: write the work mode, read the mode back, then
     * read the delay, which reports dp 7.
     */
    protected List<WiserAction> onDpId111Set(Object content) {
        String v = String.valueOf(content);
        // The app values "0", "1" and "2" map to device modes 0, 1 and 4; any other value falls
        // through and writes mode 0.
        int mode = 0;
        if (TextUtils.equals("0", v)) {
            mode = 0;
        } else if (TextUtils.equals("1", v)) {
            mode = 1;
        } else if (TextUtils.equals("2", v)) {
            mode = 4;
        }

        WiserAction modeSetAction = new WiserWorkModeSetAction(mode, new WiserResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserModeSetAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserModeSetAction onCommandSuccess()");
            }
        });

        // The read-back maps device modes 0, 1 and 4 back to "0", "1" and "2" and reports dp 111;
        // an empty response or any other mode reports nothing.
        WiserAction modeGetAction = new WiserWorkModeGetAction(500, true, new WiserReadResponseEx() {
            @Override
            public void allResponse(List<byte[]> response) {
                if (!response.isEmpty()) {
                    byte[] bytes = response.get(0);
                    byte[] content = SaeParser.parseFrameContent(bytes);
                    int mode = ByteUtil.byte2ToInt(content);
                    // unknown device modes are not reported
                    String value = null;
                    if (mode == 0) {
                        value = "0";
                    } else if (mode == 1) {
                        value = "1";
                    } else if (mode == 4) {
                        value = "2";
                    }

                    if (value != null) {
                        dpUpdate.updateDps("111", value);
                    }
                }
            }
        });

        // Needs at least two response frames: the first holds a 4-byte delay and the second a
        // 2-byte flag.
        WiserAction delayGetAction = new WiserTimerDelayGetAction(true, new WiserReadResponseEx() {
            @Override
            public void allResponse(List<byte[]> response) {
                super.allResponse(response);
                if (response.size() >= 2) {
                    byte[] bytes = response.get(0);
                    byte[] content = SaeParser.parseFrameContent(bytes);
                    byte[] bytes2 = response.get(1);
                    byte[] content2 = SaeParser.parseFrameContent(bytes2);
                    int value = 0;
                    byte[] v1 = new byte[]{0, 1};
                    // Only a flag of exactly {0, 1} lets the first frame's delay through; any
                    // other flag reports dp 7 as 0.
                    if (Arrays.equals(content2, v1)) {
                        value = ByteUtil.byte4ToInt(content, 0);
                    }
                    dpUpdate.updateDps("7", value);
                }
            }
        });

        List<WiserAction> actions = new ArrayList<>();
        actions.add(modeSetAction);
        actions.add(modeGetAction);
        actions.add(delayGetAction);
        return actions;
    }

    /**
     * Writes the switch state for dp 1; only the timeout path reports back here, by queuing a
     * switch read whose answer becomes the new dp 1 value.
     */
    protected WiserAction onDp1Set(Object content) {
        boolean v = false;
        try {
            // A null or non-Boolean value makes the cast fail, so the write falls back to false
            // (off).
            v = (boolean) content;
        } catch (Exception e) {
        }
        return new WiserSwitchSetAction(v, new WiserWriteResponseEx() {
            @Override
            public void onResponseTimeout() {
                L.e(TAG, "WiserSwitchSetAction onResponseTimeout() called");
                dpUpdate.addRequest(new WiserSwitchGetAction(new WiserReadResponseEx() {
                    @Override
                    public void allResponse(List<byte[]> response) {
                        super.allResponse(response);
                        if (!response.isEmpty()) {
                            byte[] bytes = response.get(0);
                            byte[] value = SaeParser.parseFrameContent(bytes);
                            // Only a two-byte zero reads as off; any other content, including a
                            // different length, reports the switch as on.
                            boolean open = !Arrays.equals(value, new byte[]{0, 0});
                            dpUpdate.updateDps("1", open);
                        }
                    }
                }));
            }
        });
    }


    @Override
    public List<WiserAction> assemble(LinkedHashMap<String, Object> content) {
        List<WiserAction> actionList = new ArrayList<>();
        Iterator<Map.Entry<String, Object>> iterator = content.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            String dpId = next.getKey();
            Object value = next.getValue();
            if (TextUtils.equals("1", dpId)) {
                WiserAction action = onDp1Set(value);
                actionList.add(action);
            } else if (TextUtils.equals("7", dpId)) {
                WiserAction action = onDpId7Set(value);
                actionList.add(action);
            } else if (TextUtils.equals("111", dpId)) {
                actionList.addAll(onDpId111Set(value));
            } else if (TextUtils.equals("101", dpId)) {
                WiserAction action101Set = onDpId101Set("101", value);
                actionList.add(action101Set);
            } else if (TextUtils.equals("102", dpId)) {
                // Falls back to the phone's current time in epoch seconds when the value does not
                // parse as an int.
                int time = (int) (System.currentTimeMillis() / 1000);
                try {
                    time = Integer.parseInt(String.valueOf(value));
                } catch (Exception e) {
                }
                WiserAction timeSet = new WiserTimeSetAction(time, new WiserExResponse() {
                    @Override
                    public void onProcess(int current, int total) {
                        // Progress goes out as dp 107 in the form "102#total#current", for example
                        // "102#4#1" after the first of four steps.
                        dpUpdate.updateDps("107", "102#" + total + "#" + current, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "WiserTimeSetAction onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "WiserTimeSetAction onCommandSuccess()");
                        dpUpdate.updateDps("102", value);
                    }
                });

                // Reads the clock back right after the write and reports it as dp 106, as the
                // decimal text of the 4-byte value.
                WiserAction timeGet = new WiserTimeGetAction(200, true, new WiserReadResponseEx() {
                    @Override
                    public void allResponse(List<byte[]> response) {
                        if (!response.isEmpty()) {
                            byte[] bytes = response.get(0);
                            byte[] bytes2 = SaeParser.parseFrameContent(bytes);
                            int value = ByteUtil.byte4ToInt(bytes2, 0);
                            dpUpdate.updateDps("106", String.valueOf(value));
                        }
                    }
                });
                actionList.add(timeSet);
                actionList.add(timeGet);
            } else if (TextUtils.equals("106", dpId)) {
                // Read-only request for dp 106; it reports in the same way as the read-back after
                // a dp 102 write.
                WiserAction timeGet = new WiserTimeGetAction(0, false, new WiserReadResponseEx() {
                    @Override
                    public void allResponse(List<byte[]> response) {
                        if (!response.isEmpty()) {
                            byte[] bytes = response.get(0);
                            byte[] bytes2 = SaeParser.parseFrameContent(bytes);
                            int value = ByteUtil.byte4ToInt(bytes2, 0);
                            dpUpdate.updateDps("106", String.valueOf(value));
                        }
                    }
                });
                actionList.add(timeGet);
            } else if (TextUtils.equals("103", dpId)) {
                // On both success and error the value is reported and the device is unpaired; only
                // success also disconnects first.
                WiserAction action = new WiserResetControlSetAction(5, new WiserResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "WiserResetControlSetAction onError: " + e.getMessage());
                        dpUpdate.updateDps("103", value);
                        dpUpdate.unPairDevice();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "WiserResetControlSetAction onCommandSuccess()");
                        dpUpdate.updateDps("103", value);
                        dpUpdate.disconnect();
                        dpUpdate.unPairDevice();
                    }
                });
                actionList.add(action);
            } else if (TextUtils.equals("104", dpId)) {
                // Same handling as dp 103 but with reset code 7: the value is reported and the
                // device unpaired either way, and only success disconnects.
                WiserAction action = new WiserResetControlSetAction(7, new WiserResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "WiserResetControlSetAction onError: " + e.getMessage());
                        dpUpdate.updateDps("104", value);
                        dpUpdate.unPairDevice();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "WiserResetControlSetAction onCommandSuccess()");
                        dpUpdate.updateDps("104", value);
                        dpUpdate.disconnect();
                        dpUpdate.unPairDevice();
                    }
                });
                actionList.add(action);
            } else if (TextUtils.equals("105", dpId)) {
                // Unlike the other resets, an error only reports dp 105, and the device stays
                // paired.
                WiserAction action = new WiserResetControlSetAction(2, new WiserResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "WiserResetControlSetAction onError: " + e.getMessage());
                        dpUpdate.updateDps("105", value);
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "WiserResetControlSetAction onCommandSuccess()");
                        dpUpdate.updateDps("105", value);
                        // clear all 16 clock slots and restore the default delay
                        Map<String, Object> map = new HashMap<>();
                        for (int i = 0; i < 16; i++) {
                            // Slot i starts at dp 131 + 4i, so slot 0 is 131 to 134 and slot 15 is
                            // 191 to 194; the first dp of each slot is cleared to false and the
                            // other three to "".
                            int dp = 131 + 4 * i;
                            map.put(String.valueOf(dp), false);
                            map.put(String.valueOf(dp + 1), "");
                            map.put(String.valueOf(dp + 2), "");
                            map.put(String.valueOf(dp + 3), "");
                        }
                        // Dp 7 is set back to 300 in the same batch as the cleared slots.
                        map.put("7", 300);
                        String json = new JSONObject(map).toString();
                        dpUpdate.updateBatchDps(json, json);
                        dpUpdate.disconnect();
                    }
                });
                actionList.add(action);
            } else if (isClockDp(dpId)) {
                TimeClockEntity entity = createTimeEntity(dpId, content);
                // When any of the four values is missing or has the wrong type, the entity is null
                // and no action is added for this slot.
                if (entity != null) {
                    WiserAction action = new WiserTimeClockSetAction(saeType, entity, new WiserExResponse() {
                        @Override
                        public void onProcess(int current, int total) {
                            L.d(TAG, "WiserTimeClockSetAction onProcess() called with: current = [" + current + "], " +
                                    "total = [" + total + "]");
                            // Progress uses the slot's first dp as prefix, for example "135#3#2";
                            // an error sends "#FF#FF" in place of the counts.
                            dpUpdate.updateDps("107", entity.dpId1 + "#" + total + "#" + current, null);
                        }

                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "WiserTimeClockSetAction onError: " + e.getMessage());
                            dpUpdate.updateDps("107", entity.dpId1 + "#FF#FF", null);
                        }

                        @Override
                        public void onCommandSuccess() {
                            L.d(TAG, "WiserTimeClockSetAction onCommandSuccess()");
                            // Two batches: the first carries the values as given, the second the
                            // same ids with hex strings turned into Base64 by rawDpValue.
                            Map<String, Object> map = new HashMap<>();
                            map.put(entity.dpId1, entity.dpValue1);
                            map.put(entity.dpId2, entity.dpValue2);
                            map.put(entity.dpId3, entity.dpValue3);
                            map.put(entity.dpId4, entity.dpValue4);
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put(entity.dpId1, entity.dpValue1);
                            map2.put(entity.dpId2, rawDpValue(entity.dpValue2));
                            map2.put(entity.dpId3, rawDpValue(entity.dpValue3));
                            map2.put(entity.dpId4, rawDpValue(entity.dpValue4));
                            String json = new JSONObject(map).toString();
                            String json2 = new JSONObject(map2).toString();
                            dpUpdate.updateBatchDps(json, json2);
                        }
                    });
                    actionList.add(action);
                }
            } else if (TextUtils.equals("130", dpId)) {
                // The value must be an Integer slot position, counted from 1.
                int pos = (int) value;
                WiserAction action = new WiserTimeClockDeleteAction(pos, new WiserResponse() {
                    @Override
                    public void onError(Exception e) {
                        dpUpdate.updateDps(dpId, value);
                    }

                    @Override
                    public void onCommandSuccess() {
                        Map<String, Object> map = new HashMap<>();
                        map.put(dpId, value);
                        // Position 1 clears dps 131 to 134, and position 2 clears 135 to 138.
                        int dp = 131 + 4 * (pos - 1);
                        map.put(String.valueOf(dp), false);
                        map.put(String.valueOf(dp + 1), "");
                        map.put(String.valueOf(dp + 2), "");
                        map.put(String.valueOf(dp + 3), "");
                        String json = new JSONObject(map).toString();
                        dpUpdate.updateBatchDps(json, json);
                    }
                });
                actionList.add(action);
            } else if (TextUtils.equals("114", dpId)) {
                // A null result from a hook means the dp is ignored and nothing is added.
                WiserAction set = onDpi114Set(value);
                if (set != null) {
                    actionList.add(set);
                }
            } else if (TextUtils.equals("115", dpId)) {
                WiserAction set = onDpi115Set(value);
                if (set != null) {
                    actionList.add(set);
                }
            } else if (TextUtils.equals("116", dpId)) {
                WiserAction set = onDpi116Set(value);
                if (set != null) {
                    actionList.add(set);
                }
            } else {
                // A clock slot's second, third and fourth dps also land here and get logged,
                // although the slot's first dp has already consumed them.
                L.w(TAG, "assemble: no cover dpId = " + dpId + ", value = " + value);
            }
        }
        return actionList;
    }

    /**
     * Non-string values and empty strings come back unchanged; any other string is read as hex, so
     * "0A0B" becomes two bytes, which are then returned as Base64 text.
     */
    private Object rawDpValue(Object dpVlue) {
        Object ret = dpVlue;
        if (ret instanceof String) {
            String str = (String) ret;
            if (TextUtils.isEmpty(str)) {
                return ret;
            }
            byte[] bytes = ByteUtil.hexStringToBytes(str);
            byte[] encode = Base64Util.encodeBase64(bytes);
            String encodeStr = ASCUtils.byteToString(encode);
            ret = encodeStr;
        }
        return ret;
    }

    /**
     * True for exactly 16 ids, from 131 to 191 in steps of 4; a non-numeric id fails to parse and
     * yields false.
     */
    private boolean isClockDp(String dpId) {
        boolean ret = false;
        try {
            int dp = Integer.parseInt(dpId);
            if (dp >= 131 && dp <= 191 && (dp - 131) % 4 == 0) {
                ret = true;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Builds one clock slot from its first dp and the next three ids, which must all be present in
     * content; it returns null on a missing key, a non-Boolean first value, a non-String later
     * value or an unparsable id.
     */
    private TimeClockEntity createTimeEntity(String dpId, LinkedHashMap<String, Object> content) {
        TimeClockEntity ret = null;
        try {
            int dpId1 = Integer.parseInt(dpId);
            TimeClockEntity entity = new TimeClockEntity();
            // Each slot is 16 address units wide from 28672, so dp 131 starts at 28672 and dp 135
            // at 28688.
            entity.startAddress = 28672 + (dpId1 - 131) / 4 * 16;
            entity.dpId1 = String.valueOf(dpId1);
            entity.dpValue1 = content.get(entity.dpId1);
            entity.isOpen = (boolean) entity.dpValue1;
            int dpId2 = dpId1 + 1;
            if (content.containsKey(String.valueOf(dpId2))) {
                entity.dpId2 = String.valueOf(dpId2);
                entity.dpValue2 = content.get(entity.dpId2);
                entity.hexTime = (String) entity.dpValue2;
            } else {
                // A missing companion dp ends the build early with null, leaving the partly filled
                // entity unused.
                return ret;
            }
            int dpId3 = dpId2 + 1;
            if (content.containsKey(String.valueOf(dpId3))) {
                entity.dpId3 = String.valueOf(dpId3);
                entity.dpValue3 = content.get(entity.dpId3);
                entity.hexOpen = (String) entity.dpValue3;
            } else {
                return ret;
            }

            int dpId4 = dpId3 + 1;
            if (content.containsKey(String.valueOf(dpId4))) {
                entity.dpId4 = String.valueOf(dpId4);
                entity.dpValue4 = content.get(entity.dpId4);
                entity.hexClose = (String) entity.dpValue4;
            } else {
                return ret;
            }
            ret = entity;
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * The base class adds no action for dps 114, 115 and 116; a subclass can override these to
     * return one.
     */
    protected WiserAction onDpi114Set(Object value) {
        return null;
    }

    protected WiserAction onDpi115Set(Object value) {
        return null;
    }

    protected WiserAction onDpi116Set(Object value) {
        return null;
    }
}
