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
    public IDpUpdate dpUpdater;
    public int sequenceNumber;
    public String deviceId;

    public WiserDpAssembler(int i, String str, IDpUpdate iDpUpdate) {
        this.dpUpdater = iDpUpdate;
        this.sequenceNumber = i;
        this.deviceId = str;
    }

    public static Object encodeValue(WiserDpAssembler assembler, Object obj) {
        return assembler.toBase64Value(obj);
    }

    @Override
    @SuppressLint({"JavaChineseString"})
    public List<WiserAction> assemble(final LinkedHashMap<String, Object> linkedHashMap) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, Object> entry : linkedHashMap.entrySet()) {
            final String key = entry.getKey();
            final Object value = entry.getValue();
            // Dps 1 and 108 both become the same switch command. A switch timeout only ever
            // reports dp 1.
            if (TextUtils.equals("1", key) ? true : TextUtils.equals("108", key)) {
                arrayList.add(buildSwitchAction(value));
            } else {
                if (TextUtils.equals("7", key)) {
                    arrayList.add(buildTimerDelayAction(value));
                } else if (TextUtils.equals("111", key)) {
                    arrayList.addAll(buildModeActions(value));
                } else if (TextUtils.equals("101", key)) {
                    arrayList.add(buildIndicatorAction("101", value));
                } else if (TextUtils.equals("102", key)) {
                    // Falls back to the current epoch seconds when the value does not parse as an
                    // int.
                    int timeNow = (int) (System.currentTimeMillis() / 1000);
                    try {
                        timeNow = Integer.parseInt(String.valueOf(value));
                    } catch (Exception unused) {
                    }
                    BleConfig.instance.setCurrentDevice(this.deviceId);
                    // Progress goes to dp 107 as "102#<second arg>#<first arg>".
                    WiserTimeSetAction wiserTimeSetAction = new WiserTimeSetAction(timeNow, new WiserExResponse() {
                        @Override
                        public void onProgress(int i, int i2) {
                            WiserDpAssembler.this.dpUpdater.updateDpWithOld("107", "102#" + i2 + "#" + i, null);
                        }

                        @Override
                        public void onCommandSuccess() {
                            WiserDpAssembler.this.dpUpdater.updateDp("102", value);
                        }

                        @Override
                        public void onError(Exception exc) {
                            L.e("tyble_TiAssemble", "WiserTimeSetAction onError: " + exc.getMessage());
                        }
                    });
                    // Queued after the time set so the read runs after the new time is written.
                    // Its first frame is reported as dp 106.
                    SyncRequestAction syncRequestAction = new SyncRequestAction(200L, true, new LoggingWiserReadResponse() {
                        @Override
                        public void onReadList(List<byte[]> list) {
                            if (!list.isEmpty()) {
                                WiserDpAssembler.this.dpUpdater.updateDp("106", String.valueOf(ByteUtil.byte4ToInt(SaeParser.extractPayload(list.get(0)), 0)));
                            }
                        }
                    });
                    arrayList.add(wiserTimeSetAction);
                    arrayList.add(syncRequestAction);
                } else if (TextUtils.equals("106", key)) {
                    arrayList.add(new SyncRequestAction(0L, false, new LoggingWiserReadResponse() {
                        @Override
                        public void onReadList(List<byte[]> list) {
                            if (!list.isEmpty()) {
                                WiserDpAssembler.this.dpUpdater.updateDp("106", String.valueOf(ByteUtil.byte4ToInt(SaeParser.extractPayload(list.get(0)), 0)));
                            }
                        }
                    }));
                } else if (TextUtils.equals("103", key)) {
                    // On success the value is reported, then disconnect and a() run. On error the
                    // value is still reported and a() still runs, but there is no disconnect.
                    arrayList.add(new ResetControlSetAction(5, new WiserResponse() {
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
                    arrayList.add(new ResetControlSetAction(7, new WiserResponse() {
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
                    arrayList.add(new ResetControlSetAction(2, new WiserResponse() {
                        @Override
                        public void onCommandSuccess() {
                            WiserDpAssembler.this.dpUpdater.updateDp("105", value);
                            // The same map is used as both raw and encoded values. This works
                            // because it holds only booleans, empty strings and an int, and
                            // toBase64Value leaves those unchanged.
                            HashMap hashMap = new HashMap();
                            // clear all 16 timer slots (4 dps each, starting at 131)
                            for (int i = 0; i < 16; i++) {
                                int i2 = 131 + (i * 4);
                                hashMap.put(String.valueOf(i2), false);
                                hashMap.put(String.valueOf(i2 + 1), "");
                                hashMap.put(String.valueOf(i2 + 2), "");
                                hashMap.put(String.valueOf(i2 + 3), "");
                            }
                            // Dp 7 is reported as 300 after this reset.
                            hashMap.put("7", 300);
                            WiserDpAssembler.this.dpUpdater.onDpDiff(hashMap, hashMap);
                            WiserDpAssembler.this.dpUpdater.disconnect();
                        }

                        @Override
                        public void onError(Exception exc) {
                            L.e("tyble_TiAssemble", "WiserResetControlSetAction onError: " + exc.getMessage());
                            WiserDpAssembler.this.dpUpdater.updateDp("105", value);
                        }
                    }));
                } else if (isTimerDpId(key)) {
                    // A slot reaches the device only when all four of its dps are in this map.
                    // Otherwise nothing is queued and no error is reported.
                    final WorkSpecRecord parseTimerItem = parseTimerItem(key, linkedHashMap);
                    if (parseTimerItem != null) {
                        BleConfig.instance.setCurrentDevice(this.deviceId);
                        arrayList.add(new WiserTimeClockSetAction(this.sequenceNumber, parseTimerItem, new WiserExResponse() {
                            @Override
                            public void onProgress(int i, int i2) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("WiserTimeClockSetAction onProcess() called with: current = [");
                                sb.append(i);
                                sb.append("], total = [");
                                sb.append(i2);
                                sb.append("]");
                                // Progress goes to dp 107 as "<slot dp>#<second arg>#<first arg>".
                                // On error both numbers become "FF".
                                WiserDpAssembler.this.dpUpdater.updateDpWithOld("107", parseTimerItem.url + "#" + i2 + "#" + i, null);
                            }

                            @Override
                            public void onCommandSuccess() {
                                // Raw values go in the first map. The second map has the three
                                // string dps Base64-encoded, while the slot's own dp keeps its
                                // value unchanged.
                                HashMap hashMap = new HashMap();
                                WorkSpecRecord workSpecRecord = parseTimerItem;
                                hashMap.put(workSpecRecord.url, workSpecRecord.payload);
                                WorkSpecRecord workSpecRecord2 = parseTimerItem;
                                hashMap.put(workSpecRecord2.title, workSpecRecord2.path);
                                WorkSpecRecord workSpecRecord3 = parseTimerItem;
                                hashMap.put(workSpecRecord3.label, workSpecRecord3.value);
                                WorkSpecRecord workSpecRecord4 = parseTimerItem;
                                hashMap.put(workSpecRecord4.summary, workSpecRecord4.meta);
                                HashMap hashMap2 = new HashMap();
                                WorkSpecRecord workSpecRecord5 = parseTimerItem;
                                hashMap2.put(workSpecRecord5.url, workSpecRecord5.payload);
                                hashMap2.put(parseTimerItem.title, encodeValue(WiserDpAssembler.this, parseTimerItem.path));
                                hashMap2.put(parseTimerItem.label, encodeValue(WiserDpAssembler.this, parseTimerItem.value));
                                hashMap2.put(parseTimerItem.summary, encodeValue(WiserDpAssembler.this, parseTimerItem.meta));
                                WiserDpAssembler.this.dpUpdater.onDpDiff(hashMap, hashMap2);
                            }

                            @Override
                            public void onError(Exception exc) {
                                L.e("tyble_TiAssemble", "WiserTimeClockSetAction onError: " + exc.getMessage());
                                WiserDpAssembler.this.dpUpdater.updateDpWithOld("107", parseTimerItem.url + "#FF#FF", null);
                            }
                        }));
                    }
                } else if (TextUtils.equals("130", key)) {
                    // The value must be an Integer, otherwise the cast throws out of assemble. It
                    // is a 1-based slot number.
                    final int intValue = ((Integer) value).intValue();
                    arrayList.add(new TimerSetAction(intValue, new WiserResponse() {
                        @Override
                        public void onCommandSuccess() {
                            HashMap hashMap = new HashMap();
                            hashMap.put(key, value);
                            // Slot n starts at dp 131 + (n - 1) * 4. For example, 1 gives 131..134
                            // and 16 gives 191..194.
                            int i = ((intValue - 1) * 4) + 131;
                            hashMap.put(String.valueOf(i), false);
                            hashMap.put(String.valueOf(i + 1), "");
                            hashMap.put(String.valueOf(i + 2), "");
                            hashMap.put(String.valueOf(i + 3), "");
                            WiserDpAssembler.this.dpUpdater.onDpDiff(hashMap, hashMap);
                        }

                        @Override
                        public void onError(Exception exc) {
                            // On failure the requested value is still reported for dp 130.
                            WiserDpAssembler.this.dpUpdater.updateDp(key, value);
                        }
                    }));
                } else if (TextUtils.equals("114", key)) {
                    WiserAction buildDp114Action = buildDp114Action(value);
                    if (buildDp114Action != null) {
                        arrayList.add(buildDp114Action);
                    }
                } else if (TextUtils.equals("115", key)) {
                    WiserAction buildDp115Action = buildDp115Action(value);
                    if (buildDp115Action != null) {
                        arrayList.add(buildDp115Action);
                    }
                } else if (TextUtils.equals("116", key)) {
                    WiserAction buildDp116Action = buildDp116Action(value);
                    if (buildDp116Action != null) {
                        arrayList.add(buildDp116Action);
                    }
                } else if (TextUtils.equals("110", key)) {
                    WiserAction buildDp110Action = buildDp110Action(value);
                    if (buildDp110Action != null) {
                        arrayList.add(buildDp110Action);
                    }
                } else {
                    // A timer slot's second to fourth dps (such as 132..134) match no branch on
                    // their own and end up here. They are still sent through their slot's first
                    // dp.
                    L.w("tyble_TiAssemble", "assemble: no cover dpId = " + key + ", value = " + value);
                }
            }
        }
        return arrayList;
    }

    // Collects the four consecutive dps of one timer slot; null if any of them is missing or mistyped.
    public final WorkSpecRecord parseTimerItem(String str, LinkedHashMap<String, Object> linkedHashMap) {
        try {
            int parseInt = Integer.parseInt(str);
            WorkSpecRecord workSpecRecord = new WorkSpecRecord();
            // For example, dp 131 gives 28672 and dp 135 gives 28688; each slot adds 16. This
            // relies on isTimerDpId having checked the key.
            workSpecRecord.state = (((parseInt - 131) / 4) * 16) + 28672;
            workSpecRecord.url = String.valueOf(parseInt);
            workSpecRecord.payload = linkedHashMap.get(workSpecRecord.url);
            // The slot's first dp must be a Boolean or null. The other three must be Strings or
            // null. A wrong type throws and yields null.
            workSpecRecord.enabled = (Boolean) workSpecRecord.payload;
            workSpecRecord.title = String.valueOf(parseInt + 1);
            if (linkedHashMap.containsKey(workSpecRecord.title)) {
                workSpecRecord.path = linkedHashMap.get(workSpecRecord.title);
                workSpecRecord.name = (String) workSpecRecord.path;
                workSpecRecord.label = String.valueOf(parseInt + 2);
                if (linkedHashMap.containsKey(workSpecRecord.label)) {
                    workSpecRecord.value = linkedHashMap.get(workSpecRecord.label);
                    workSpecRecord.description = (String) workSpecRecord.value;
                    workSpecRecord.summary = String.valueOf(parseInt + 3);
                    if (linkedHashMap.containsKey(workSpecRecord.summary)) {
                        workSpecRecord.meta = linkedHashMap.get(workSpecRecord.summary);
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
    public final boolean isTimerDpId(String str) {
        try {
            int parseInt = Integer.parseInt(str);
            // This allows 16 slots: 131, 135, ... 191. Keys that are not numbers are rejected.
            if (parseInt < 131 || parseInt > 191 || (parseInt - 131) % 4 != 0) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns null, so assemble queues nothing for dp 110 unless a subclass overrides this. The
     * same applies to dps 114, 115 and 116 below.
     */
    public WiserAction buildDp110Action(Object obj) {
        return null;
    }

    public WiserAction buildSwitchAction(Object obj) {
        // A non-Boolean value, including null, is sent as off.
        boolean z = false;
        try {
            z = ((Boolean) obj).booleanValue();
        } catch (Exception unused) {
        }
        return new SwitchSetAction(z, new ResponseTimeoutCallback() {
            @Override
            public void onResponseTimeout() {
                L.e("tyble_TiAssemble", "WiserSwitchSetAction onResponseTimeout() called");
                WiserDpAssembler.this.dpUpdater.onDpUpdate(new WiserSwitchGetAction(new LoggingWiserReadResponse() {
                    @Override
                    public void onReadList(List<byte[]> list) {
                        super.onReadList(list);
                        if (!list.isEmpty()) {
                            // Any payload other than the two zero bytes counts as on.
                            boolean z2 = !Arrays.equals(SaeParser.extractPayload(list.get(0)), new byte[]{0, 0});
                            WiserDpAssembler.this.dpUpdater.updateDp("1", Boolean.valueOf(z2));
                        }
                    }
                }));
            }
        });
    }

    public WiserAction buildIndicatorAction(String str, final Object obj) {
        return new IndicatorModeSetAction(String.valueOf(obj), new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                WiserDpAssembler.this.dpUpdater.updateDp("101", obj);
            }

            @Override
            public void onError(Exception exc) {
                L.e("tyble_TiAssemble", "WiserIndicatorModeSetAction onError: " + exc.getMessage());
            }
        });
    }

    public List<WiserAction> buildModeActions(Object obj) {
        String valueOf = String.valueOf(obj);
        // Maps "0"→0, "1"→1 and "2"→4. Any other value is sent as 0.
        WiserModeSetAction wiserModeSetAction = new WiserModeSetAction(TextUtils.equals("0", valueOf) ? 0 : TextUtils.equals("1", valueOf) ? 1 : TextUtils.equals("2", valueOf) ? 4 : 0, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
            }

            @Override
            public void onError(Exception exc) {
                L.e("tyble_TiAssemble", "WiserModeSetAction onError: " + exc.getMessage());
            }
        });
        ModeQueryAction queryAction = new ModeQueryAction(500L, true, new LoggingWiserReadResponse() {
            @Override
            public void onReadList(List<byte[]> list) {
                // Reverses the mapping above (4 → "2"). A read of any other number reports
                // nothing.
                if (!list.isEmpty()) {
                    int a = ByteUtil.byteToInt(SaeParser.extractPayload(list.get(0)));
                    if (a == 0) {
                        WiserDpAssembler.this.dpUpdater.updateDp("111", "0");
                    } else if (a == 1) {
                        WiserDpAssembler.this.dpUpdater.updateDp("111", "1");
                    } else if (a == 4) {
                        WiserDpAssembler.this.dpUpdater.updateDp("111", "2");
                    }
                }
            }
        });
        ArrayList arrayList = new ArrayList();
        arrayList.add(wiserModeSetAction);
        arrayList.add(queryAction);
        arrayList.add(new ModeStatusAction(true, new LoggingWiserReadResponse() {
            @Override
            public void onReadList(List<byte[]> list) {
                super.onReadList(list);
                // Needs at least two frames. When the second frame equals {0, 1}, dp 7 is read
                // from the first frame; otherwise dp 7 is reported as 0.
                if (list.size() >= 2) {
                    byte[] extractPayload = SaeParser.extractPayload(list.get(0));
                    boolean Equals = Arrays.equals(SaeParser.extractPayload(list.get(1)), new byte[]{0, 1});
                    int i = 0;
                    if (Equals) {
                        i = ByteUtil.byte4ToInt(extractPayload, 0);
                    }
                    WiserDpAssembler.this.dpUpdater.updateDp("7", Integer.valueOf(i));
                }
            }
        }));
        return arrayList;
    }

    public WiserAction buildTimerDelayAction(final Object obj) {
        // The value must be an Integer, otherwise the cast throws out of assemble.
        final int intValue = ((Integer) obj).intValue();
        return new TimerDelayAction2(intValue, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                WiserDpAssembler.this.dpUpdater.updateDp("7", Integer.valueOf(intValue));
            }

            @Override
            public void onError(Exception exc) {
                L.e("tyble_TiAssemble", "WiserTimerDelayAction onError: " + exc.getMessage());
            }
        });
    }

    public WiserAction buildDp114Action(Object obj) {
        return null;
    }

    public WiserAction buildDp115Action(Object obj) {
        return null;
    }

    public WiserAction buildDp116Action(Object obj) {
        return null;
    }

    // Non-empty strings are reported Base64-encoded; everything else is returned unchanged.
    public final Object toBase64Value(Object obj) {
        if (obj instanceof String) {
            String str = (String) obj;
            // Empty and null strings stay as they are, so cleared slot fields are reported as "".
            if (TextUtils.isEmpty(str)) {
                return obj;
            }
            obj = ByteUtils3.bytesToString(Base64Util.encodeBase64(ByteUtils3.stringToBytes(str)));
        }
        return obj;
    }
}
