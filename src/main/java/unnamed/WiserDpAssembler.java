/*
 * Turns an ordered map of dp ids and values into a list of WiserAction objects, with one branch of
 * assemble per dp id and helper builders for the switch, countdown, mode, indicator and timer-slot
 * dps. Each action carries an anonymous callback that reports its outcome back through the shared
 * dpUpdater. It does this through updateDp, through updateDpWithOld for progress on dp 107,
 * through onDpDiff for batches, or through onDpUpdate to queue a follow-up read. Actions come back
 * in the map's iteration order, and some dps expand into a fixed sequence, such as a time set
 * followed by a sync read.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tuya.ble.wiser.action.base.WiserExResponse;
import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.ble.wiser.executor.IAssemble;
import com.tuya.ble.wiser.executor.IDpUpdate;
import com.tuya.ble.wiser.sync.SaeParser;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import unnamed.Base64Util;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WiserDpAssembler implements IAssemble {
    /**
     * Receives every result the callbacks produce; the callbacks read this field when they fire,
     * so replacing it later redirects the results of actions already built.
     */
    public IDpUpdate dpUpdater;
    /**
     * Passed unchanged to each WiserTimeClockSetAction built for a timer slot.
     */
    public int sequenceNumber;
    /**
     * Registered as the current device in BleConfig just before the dp 102 and timer-slot actions
     * are constructed.
     */
    public String deviceId;

    public WiserDpAssembler(int sequenceNumber, String deviceId, IDpUpdate dpUpdater) {
        this.dpUpdater = dpUpdater;
        this.sequenceNumber = sequenceNumber;
        this.deviceId = deviceId;
    }

    /**
     * Static entry point the anonymous callbacks in assemble use to reach toBase64Value on the
     * enclosing instance.
     */
    public static Object encodeValue(WiserDpAssembler assembler, Object value) {
        return assembler.toBase64Value(value);
    }

    @Override
    @SuppressLint({"JavaChineseString"})
    public List<WiserAction> assemble(final LinkedHashMap<String, Object> dps) {
        // An empty dps map yields an empty list; dp ids that match no branch add nothing and are
        // only logged.
        ArrayList actions = new ArrayList();
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            final String key = entry.getKey();
            final Object value = entry.getValue();
            // Both dp 1 and dp 108 build the same switch action, and its timeout readback always
            // reports dp 1.
            if (TextUtils.equals("1", key) ? true : TextUtils.equals("108", key)) {
                actions.add(buildSwitchAction(value));
            } else {
                if (TextUtils.equals("7", key)) {
                    actions.add(buildTimerDelayAction(value));
                } else if (TextUtils.equals("111", key)) {
                    actions.addAll(buildModeActions(value));
                } else if (TextUtils.equals("101", key)) {
                    actions.add(buildIndicatorAction("101", value));
                } else if (TextUtils.equals("102", key)) {
                    // The fallback is the current time in epoch seconds. It is kept when the value
                    // does not parse as an int, such as "abc", while 12345 or "12345" becomes
                    // 12345.
                    int timeNow = (int) (System.currentTimeMillis() / 1000);
                    try {
                        timeNow = Integer.parseInt(String.valueOf(value));
                    } catch (Exception unused) {
                    }
                    BleConfig.instance.setCurrentDevice(this.deviceId);
                    WiserTimeSetAction wiserTimeSetAction = new WiserTimeSetAction(timeNow, new WiserExResponse() {
                        @Override
                        public void onProgress(int current, int total) {
                            // Progress goes to dp 107 as "102#total#current"; total 10 and current
                            // 3 give "102#10#3".
                            WiserDpAssembler.this.dpUpdater.updateDpWithOld("107", "102#" + total + "#" + current, null);
                        }

                        @Override
                        public void onCommandSuccess() {
                            // Reports the original value object, not the parsed timeNow.
                            WiserDpAssembler.this.dpUpdater.updateDp("102", value);
                        }

                        @Override
                        public void onError(Exception exc) {
                            L.e("tyble_TiAssemble", "WiserTimeSetAction onError: " + exc.getMessage());
                        }
                    });
                    // Added right after the time set, so the readback of dp 106 follows it in the
                    // returned list.
                    SyncRequestAction syncRequestAction = new SyncRequestAction(200L, true, new LoggingWiserReadResponse() {
                        @Override
                        public void onReadList(List<byte[]> list) {
                            if (!list.isEmpty()) {
                                // Only the first read entry is used. Its payload is read as a
                                // 4-byte int from offset 0 and reported to dp 106 as a decimal
                                // string; an empty list reports nothing.
                                WiserDpAssembler.this.dpUpdater.updateDp("106", String.valueOf(ByteUtil.byte4ToInt(SaeParser.extractPayload(list.get(0)), 0)));
                            }
                        }
                    });
                    actions.add(wiserTimeSetAction);
                    actions.add(syncRequestAction);
                } else if (TextUtils.equals("106", key)) {
                    // Read-only request for dp 106: the value given for dp 106 is not sent, and
                    // only the read result is reported.
                    actions.add(new SyncRequestAction(0L, false, new LoggingWiserReadResponse() {
                        @Override
                        public void onReadList(List<byte[]> list) {
                            if (!list.isEmpty()) {
                                WiserDpAssembler.this.dpUpdater.updateDp("106", String.valueOf(ByteUtil.byte4ToInt(SaeParser.extractPayload(list.get(0)), 0)));
                            }
                        }
                    }));
                } else if (TextUtils.equals("103", key)) {
                    // On success the value is reported, then disconnect and onReset run. On error
                    // the value is still reported and onReset still runs, but there is no disconnect.
                    actions.add(new ResetControlSetAction(5, new WiserResponse() {
                        @Override
                        public void onCommandSuccess() {
                            WiserDpAssembler.this.dpUpdater.updateDp("103", value);
                            WiserDpAssembler.this.dpUpdater.disconnect();
                            WiserDpAssembler.this.dpUpdater.onReset();
                        }

                        @Override
                        public void onError(Exception exc) {
                            L.e("tyble_TiAssemble", "WiserResetControlSetAction onError: " + exc.getMessage());
                            WiserDpAssembler.this.dpUpdater.updateDp("103", value);
                            WiserDpAssembler.this.dpUpdater.onReset();
                        }
                    }));
                } else if (TextUtils.equals("104", key)) {
                    // Same flow as dp 103 but with reset code 7. Success reports the value,
                    // disconnects and calls onReset; an error reports the value and calls onReset
                    // without a disconnect.
                    actions.add(new ResetControlSetAction(7, new WiserResponse() {
                        @Override
                        public void onCommandSuccess() {
                            WiserDpAssembler.this.dpUpdater.updateDp("104", value);
                            WiserDpAssembler.this.dpUpdater.disconnect();
                            WiserDpAssembler.this.dpUpdater.onReset();
                        }

                        @Override
                        public void onError(Exception exc) {
                            L.e("tyble_TiAssemble", "WiserResetControlSetAction onError: " + exc.getMessage());
                            WiserDpAssembler.this.dpUpdater.updateDp("104", value);
                            WiserDpAssembler.this.dpUpdater.onReset();
                        }
                    }));
                } else if (TextUtils.equals("105", key)) {
                    // Unlike dps 103 and 104, neither path calls onReset, and only success
                    // disconnects.
                    actions.add(new ResetControlSetAction(2, new WiserResponse() {
                        @Override
                        public void onCommandSuccess() {
                            WiserDpAssembler.this.dpUpdater.updateDp("105", value);
                            // One map serves as both arguments of onDpDiff, so the raw and
                            // reported values are identical here.
                            HashMap hashMap = new HashMap();
                            // clear all 16 timer slots (4 dps each, starting at 131)
                            for (int i = 0; i < 16; i++) {
                                // Slot i covers dps 131+4i to 134+4i, so i = 15 gives 191 to 194;
                                // the enabled dp is set false and the three string dps empty.
                                int slotDp = 131 + (i * 4);
                                hashMap.put(String.valueOf(slotDp), false);
                                hashMap.put(String.valueOf(slotDp + 1), "");
                                hashMap.put(String.valueOf(slotDp + 2), "");
                                hashMap.put(String.valueOf(slotDp + 3), "");
                            }
                            // Dp 7 is reset to 300 in the same batch as the slots.
                            hashMap.put("7", 300);
                            WiserDpAssembler.this.dpUpdater.onDpDiff(hashMap, hashMap);
                            // Disconnects only after the dp batch has been handed to dpUpdater.
                            WiserDpAssembler.this.dpUpdater.disconnect();
                        }

                        @Override
                        public void onError(Exception exc) {
                            L.e("tyble_TiAssemble", "WiserResetControlSetAction onError: " + exc.getMessage());
                            WiserDpAssembler.this.dpUpdater.updateDp("105", value);
                        }
                    }));
                } else if (isTimerDpId(key)) {
                    final WorkSpecRecord timerItem = parseTimerItem(key, dps);
                    // A slot whose four dps are not all present and correctly typed produces no
                    // action and no report.
                    if (timerItem != null) {
                        BleConfig.instance.setCurrentDevice(this.deviceId);
                        actions.add(new WiserTimeClockSetAction(this.sequenceNumber, timerItem, new WiserExResponse() {
                            @Override
                            public void onProgress(int current, int total) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("WiserTimeClockSetAction onProcess() called with: current = [");
                                sb.append(current);
                                sb.append("], total = [");
                                sb.append(total);
                                sb.append("]");
                                // Progress for a slot goes to dp 107 keyed by the slot's first dp,
                                // for example "135#8#2".
                                WiserDpAssembler.this.dpUpdater.updateDpWithOld("107", timerItem.url + "#" + total + "#" + current, null);
                            }

                            @Override
                            public void onCommandSuccess() {
                                // The first map holds the raw values of the four slot dps.
                                HashMap hashMap = new HashMap();
                                hashMap.put(timerItem.url, timerItem.payload);
                                hashMap.put(timerItem.title, timerItem.path);
                                hashMap.put(timerItem.label, timerItem.value);
                                hashMap.put(timerItem.summary, timerItem.meta);
                                // The second map has the same keys, with the three string values
                                // Base64-encoded by toBase64Value and the enabled flag left
                                // unchanged.
                                HashMap encodedValues = new HashMap();
                                encodedValues.put(timerItem.url, timerItem.payload);
                                encodedValues.put(timerItem.title, encodeValue(WiserDpAssembler.this, timerItem.path));
                                encodedValues.put(timerItem.label, encodeValue(WiserDpAssembler.this, timerItem.value));
                                encodedValues.put(timerItem.summary, encodeValue(WiserDpAssembler.this, timerItem.meta));
                                WiserDpAssembler.this.dpUpdater.onDpDiff(hashMap, encodedValues);
                            }

                            @Override
                            public void onError(Exception exc) {
                                L.e("tyble_TiAssemble", "WiserTimeClockSetAction onError: " + exc.getMessage());
                                // Failure is signalled on dp 107 with FF for both total and
                                // current, for example "131#FF#FF".
                                WiserDpAssembler.this.dpUpdater.updateDpWithOld("107", timerItem.url + "#FF#FF", null);
                            }
                        }));
                    }
                } else if (TextUtils.equals("130", key)) {
                    // The value must be an Integer; any other type makes the cast throw out of
                    // assemble before the action is added.
                    final int slotNumber = ((Integer) value).intValue();
                    actions.add(new TimerSetAction(slotNumber, new WiserResponse() {
                        @Override
                        public void onCommandSuccess() {
                            HashMap hashMap = new HashMap();
                            hashMap.put(key, value);
                            // Slot numbers start at 1: slot 1 maps to dp 131, slot 2 to 135 and
                            // slot 16 to 191.
                            int slotDp = ((slotNumber - 1) * 4) + 131;
                            hashMap.put(String.valueOf(slotDp), false);
                            hashMap.put(String.valueOf(slotDp + 1), "");
                            hashMap.put(String.valueOf(slotDp + 2), "");
                            hashMap.put(String.valueOf(slotDp + 3), "");
                            // Reports dp 130 and clears the four dps of that slot in one batch.
                            WiserDpAssembler.this.dpUpdater.onDpDiff(hashMap, hashMap);
                        }

                        @Override
                        public void onError(Exception exc) {
                            // On error, dp 130 still reports the requested value and the slot dps
                            // are left as they were.
                            WiserDpAssembler.this.dpUpdater.updateDp(key, value);
                        }
                    }));
                } else if (TextUtils.equals("114", key)) {
                    // This branch and the ones for dps 115, 116 and 110 add an action only when
                    // the builder returns one. The builders shown all return null, so these dps
                    // add nothing.
                    WiserAction action = buildDp114Action(value);
                    if (action != null) {
                        actions.add(action);
                    }
                } else if (TextUtils.equals("115", key)) {
                    WiserAction action = buildDp115Action(value);
                    if (action != null) {
                        actions.add(action);
                    }
                } else if (TextUtils.equals("116", key)) {
                    WiserAction action = buildDp116Action(value);
                    if (action != null) {
                        actions.add(action);
                    }
                } else if (TextUtils.equals("110", key)) {
                    WiserAction action = buildDp110Action(value);
                    if (action != null) {
                        actions.add(action);
                    }
                } else {
                    // Unknown dp ids end here, including the second to fourth dps of each timer
                    // slot.
                    L.w("tyble_TiAssemble", "assemble: no cover dpId = " + key + ", value = " + value);
                }
            }
        }
        return actions;
    }

    // Collects the four consecutive dps of one timer slot; null if any of them is missing or mistyped.
    public final WorkSpecRecord parseTimerItem(String dpId, LinkedHashMap<String, Object> dps) {
        try {
            // A non-numeric dpId, or a failed cast of any of the four values, lands in the catch
            // and returns null.
            int dpNumber = Integer.parseInt(dpId);
            WorkSpecRecord workSpecRecord = new WorkSpecRecord();
            // The state grows by 16 per slot from 28672: dp 131 gives 28672, dp 135 gives 28688
            // and dp 191 gives 28912.
            workSpecRecord.state = (((dpNumber - 131) / 4) * 16) + 28672;
            workSpecRecord.url = String.valueOf(dpNumber);
            // The first dp is not checked with containsKey, because assemble only calls this with
            // a key taken from the same map. Its value must be a Boolean.
            workSpecRecord.payload = dps.get(workSpecRecord.url);
            workSpecRecord.enabled = (Boolean) workSpecRecord.payload;
            workSpecRecord.title = String.valueOf(dpNumber + 1);
            // Each nested check requires the next dp, so for slot 131 a missing dp 132, 133 or 134
            // returns null.
            if (dps.containsKey(workSpecRecord.title)) {
                workSpecRecord.path = dps.get(workSpecRecord.title);
                workSpecRecord.name = (String) workSpecRecord.path;
                workSpecRecord.label = String.valueOf(dpNumber + 2);
                if (dps.containsKey(workSpecRecord.label)) {
                    workSpecRecord.value = dps.get(workSpecRecord.label);
                    workSpecRecord.description = (String) workSpecRecord.value;
                    workSpecRecord.summary = String.valueOf(dpNumber + 3);
                    if (dps.containsKey(workSpecRecord.summary)) {
                        workSpecRecord.meta = dps.get(workSpecRecord.summary);
                        workSpecRecord.extra = (String) workSpecRecord.meta;
                        return workSpecRecord;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    // Timer slots start at dp 131, every fourth dp up to 191.
    public final boolean isTimerDpId(String dpId) {
        try {
            // Accepts 131, 135, ..., 191, which makes 16 slots; 133 fails the modulo test and 195
            // fails the upper bound.
            int dpNumber = Integer.parseInt(dpId);
            if (dpNumber < 131 || dpNumber > 191 || (dpNumber - 131) % 4 != 0) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public WiserAction buildDp110Action(Object value) {
        return null;
    }

    public WiserAction buildSwitchAction(Object value) {
        // Any value that is not a Boolean, including null, leaves isOn false and so turns the
        // switch off.
        boolean isOn = false;
        try {
            isOn = ((Boolean) value).booleanValue();
        } catch (Exception unused) {
        }
        return new SwitchSetAction(isOn, new ResponseTimeoutCallback() {
            @Override
            public void onResponseTimeout() {
                L.e("tyble_TiAssemble", "WiserSwitchSetAction onResponseTimeout() called");
                // On timeout no dp is reported directly; a switch read is queued through
                // onDpUpdate so that the read state is reported instead.
                WiserDpAssembler.this.dpUpdater.onDpUpdate(new WiserSwitchGetAction(new LoggingWiserReadResponse() {
                    @Override
                    public void onReadList(List<byte[]> list) {
                        super.onReadList(list);
                        if (!list.isEmpty()) {
                            // The switch counts as off only when the payload is exactly {0, 0}.
                            // Any other payload, including one of a different length, reports true
                            // to dp 1.
                            boolean isOn = !Arrays.equals(SaeParser.extractPayload(list.get(0)), new byte[]{0, 0});
                            WiserDpAssembler.this.dpUpdater.updateDp("1", Boolean.valueOf(isOn));
                        }
                    }
                }));
            }
        });
    }

    public WiserAction buildIndicatorAction(String dpId, final Object value) {
        // The value is sent in its string form. On success dp 101 receives the original value
        // object, and an error is only logged.
        return new IndicatorModeSetAction(String.valueOf(value), new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                WiserDpAssembler.this.dpUpdater.updateDp("101", value);
            }

            @Override
            public void onError(Exception exc) {
                L.e("tyble_TiAssemble", "WiserIndicatorModeSetAction onError: " + exc.getMessage());
            }
        });
    }

    public List<WiserAction> buildModeActions(Object value) {
        String mode = String.valueOf(value);
        // Mode strings map "0" to 0, "1" to 1 and "2" to 4; any other value, such as "3" or null
        // (which becomes "null"), falls back to 0.
        WiserModeSetAction wiserModeSetAction = new WiserModeSetAction(TextUtils.equals("0", mode) ? 0 : TextUtils.equals("1", mode) ? 1 : TextUtils.equals("2", mode) ? 4 : 0, new WiserResponse() {
            // Success reports nothing here; dp 111 is reported by the mode query that follows in
            // the list.
            @Override
            public void onCommandSuccess() {
            }

            @Override
            public void onError(Exception exc) {
                L.e("tyble_TiAssemble", "WiserModeSetAction onError: " + exc.getMessage());
            }
        });
        // Reads the mode back and maps device codes to dp 111 strings in reverse, with 4 going
        // back to "2". A code other than 0, 1 or 4 reports nothing.
        ModeQueryAction queryAction = new ModeQueryAction(500L, true, new LoggingWiserReadResponse() {
            @Override
            public void onReadList(List<byte[]> list) {
                if (!list.isEmpty()) {
                    int readMode = ByteUtil.byteToInt(SaeParser.extractPayload(list.get(0)));
                    if (readMode == 0) {
                        WiserDpAssembler.this.dpUpdater.updateDp("111", "0");
                    } else if (readMode == 1) {
                        WiserDpAssembler.this.dpUpdater.updateDp("111", "1");
                    } else if (readMode == 4) {
                        WiserDpAssembler.this.dpUpdater.updateDp("111", "2");
                    }
                }
            }
        });
        // The order is set, then mode read, then status read, so both reads come after the set in
        // the list.
        ArrayList actions = new ArrayList();
        actions.add(wiserModeSetAction);
        actions.add(queryAction);
        actions.add(new ModeStatusAction(true, new LoggingWiserReadResponse() {
            @Override
            public void onReadList(List<byte[]> list) {
                super.onReadList(list);
                // Needs at least two entries. A second payload equal to {0, 1} marks the countdown
                // as running, and only then is the first payload read as a 4-byte int.
                if (list.size() >= 2) {
                    byte[] firstPayload = SaeParser.extractPayload(list.get(0));
                    boolean countdownOn = Arrays.equals(SaeParser.extractPayload(list.get(1)), new byte[]{0, 1});
                    int countdown = 0;
                    if (countdownOn) {
                        countdown = ByteUtil.byte4ToInt(firstPayload, 0);
                    }
                    // Dp 7 is reported whenever two or more entries arrive, as 0 when the
                    // countdown is not running.
                    WiserDpAssembler.this.dpUpdater.updateDp("7", Integer.valueOf(countdown));
                }
            }
        }));
        return actions;
    }

    public WiserAction buildTimerDelayAction(final Object value) {
        // Same Integer requirement as dp 130: a non-Integer value throws out of assemble.
        final int delay = ((Integer) value).intValue();
        return new TimerDelayAction2(delay, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                // Reports the requested delay, not a value read back from the device.
                WiserDpAssembler.this.dpUpdater.updateDp("7", Integer.valueOf(delay));
            }

            @Override
            public void onError(Exception exc) {
                L.e("tyble_TiAssemble", "WiserTimerDelayAction onError: " + exc.getMessage());
            }
        });
    }

    public WiserAction buildDp114Action(Object value) {
        return null;
    }

    public WiserAction buildDp115Action(Object value) {
        return null;
    }

    public WiserAction buildDp116Action(Object value) {
        return null;
    }

    // Non-empty strings are reported Base64-encoded; everything else is returned unchanged.
    public final Object toBase64Value(Object value) {
        // Null is not an instance of String, so it passes through unchanged like any other
        // non-string.
        if (value instanceof String) {
            String text = (String) value;
            if (TextUtils.isEmpty(text)) {
                return value;
            }
            // The text is converted to bytes, Base64-encoded, and the encoded bytes are turned
            // back into a string.
            value = ByteUtils3.bytesToString(Base64Util.encodeBase64(ByteUtils3.stringToBytes(text)));
        }
        return value;
    }
}
