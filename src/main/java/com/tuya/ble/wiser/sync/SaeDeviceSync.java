/*
 * Runs a device state sync and passes its results to an IDpUpdate. Each of the two entry points
 * builds a read action with a WiserReadResponse callback, hands it to updater.onDpUpdate and
 * returns; results come back later through the callback. When frames arrive, SaeParser turns them
 * into dp maps. The callback then pushes those maps to the updater, reports the firmware version
 * or the connection, reports the device name, and sends reset values for unused clock slots.
 * Progress, errors and completion go to the optional SyncListener.
 */
package com.tuya.ble.wiser.sync;

import android.text.TextUtils;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.ble.wiser.executor.IDpUpdate;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ByteDumpUtils;
import unnamed.SyncPairRequest;
import unnamed.WiserSyncConnectAction;

public class SaeDeviceSync {

    /**
     * Passed to the action and to the parser as its type; the value 10001 selects the
     * firmware-version report here and the 10001 dp layout in SaeParser.parseDps.
     */
    public int syncType;
    /**
     * Device id, also passed to SaeParser as its pid argument, where it decides whether the AC fan
     * layout is used.
     */
    public String devId;
    /**
     * Receives the action to run and every result the callbacks produce.
     */
    public IDpUpdate updater;

    public SaeDeviceSync(int syncType, String devId, IDpUpdate updater) {
        this.syncType = syncType;
        this.devId = devId;
        this.updater = updater;
    }


    /**
     * Syncs after a connection. The action is told whether seqNo differs from localSeqNo, and
     * seqNo is also handed to the parser as its initial value, so unless it is -1 it overrides dp
     * 199.
     */
    public void syncAfterConnect(int seqNo, int localSeqNo, final SyncListener syncListener) {
        new StringBuilder().append("syncAfterConnect() called with: seqNo = [").append(seqNo).append("], localSeqNo = [")
                .append(localSeqNo).append("]");
        WiserSyncConnectAction action = new WiserSyncConnectAction(seqNo != localSeqNo, devId, syncType, new WiserReadResponse() {

            @Override
            public void onReadData(byte[] data) {
            }

            @Override
            public void onReadList(List<byte[]> frameList) {
                new StringBuilder().append("allResponse() called with: frameList = [").append(frameList).append("]");
                for (byte[] bytes : frameList) {
                    L.i("tyble_sync", "allResponse: frame " + ByteDumpUtils.toHexString(bytes));
                }
                // devId goes in as pid and seqNo as initValue; null means no frames came back or
                // none yielded a dp.
                SaeParser.ParseResult parseResult = SaeParser.parseDps(devId, seqNo, syncType, frameList);
                if (parseResult != null) {
                    // Parsed dps go out first; the plain and encoded maps share keys and differ
                    // only in clock values.
                    updater.onDpDiff(parseResult.dps, parseResult.encodedDps);
                    // Type 10001 reports the firmware version through onDpError instead of
                    // onConnect; it is empty when sub id 200A was missing or too short.
                    if (syncType == 10001) {
                        updater.onDpError(parseResult.firmwareVersion);
                    } else {
                        updater.onConnect();
                    }

                    if (!TextUtils.isEmpty(parseResult.deviceName)) {
                        updater.onDpNotify(parseResult.deviceName);
                    }
                    // Each unused clock gets its four dps reset: index 131 puts 131=false and
                    // empty strings for 132, 133 and 134.
                    List<Integer> clockIndexs = parseResult.clockIndexes;
                    Map<String, Object> resultMap = new HashMap<>();
                    for (Integer defaultDpIndex : clockIndexs) {
                        resultMap.put(String.valueOf(defaultDpIndex), false);
                        resultMap.put(String.valueOf(defaultDpIndex + 1), "");
                        resultMap.put(String.valueOf(defaultDpIndex + 2), "");
                        resultMap.put(String.valueOf(defaultDpIndex + 3), "");
                    }
                    if (!resultMap.isEmpty()) {
                        // One map serves as both plain and encoded values because the reset values
                        // need no encoding.
                        updater.onDpDiff(resultMap, resultMap);
                    }
                }
                // Runs even when parsing gave null, so this call alone does not show whether any
                // dp was found.
                if (syncListener != null) {
                    syncListener.onFinish();
                }
            }

            @Override
            public void onProgress(int current, int total) {
                new StringBuilder().append("onProcess() called with: current = [").append(current).append("], total = [")
                        .append(total).append("]");
                if (syncListener != null) {
                    syncListener.onProgress(current, total);
                }
            }

            @Override
            public void onCommandSuccess() {
            }

            @Override
            public void onError(Exception e) {
                new StringBuilder().append("onError() called with: e = [").append(e).append("]");
                if (syncListener != null) {
                    syncListener.onError(e.getMessage());
                }

            }
        });
        updater.onDpUpdate(action);
    }

    /**
     * Same flow as syncAfterConnect with a pair request and no initial value, so dp 199 comes only
     * from sub id 1040.
     */
    public void syncAfterPair(final SyncListener syncListener) {
        SyncPairRequest action = new SyncPairRequest(devId, syncType, new WiserReadResponse() {

            @Override
            public void onReadData(byte[] data) {
            }

            @Override
            public void onReadList(List<byte[]> frameList) {
                new StringBuilder().append("syncAfterPair allResponse() called with: frameList = [").append(frameList)
                        .append("]");
                for (byte[] bytes : frameList) {
                    L.i("tyble_sync", "syncAfterPair frame " + ByteDumpUtils.toHexString(bytes));
                }
                // Passes -1 internally, so no caller value overrides the parsed level.
                SaeParser.ParseResult parseResult = SaeParser.parseDpsAfterPair(devId, syncType, frameList);
                if (parseResult != null) {
                    updater.onDpDiff(parseResult.dps, parseResult.encodedDps);
                    if (syncType == 10001) {
                        updater.onDpError(parseResult.firmwareVersion);
                    } else {
                        updater.onConnect();
                    }

                    if (!TextUtils.isEmpty(parseResult.deviceName)) {
                        updater.onDpNotify(parseResult.deviceName);
                    }
                    List<Integer> clockIndexs = parseResult.clockIndexes;
                    Map<String, Object> resultMap = new HashMap<>();
                    for (Integer defaultDpIndex : clockIndexs) {
                        resultMap.put(String.valueOf(defaultDpIndex), false);
                        resultMap.put(String.valueOf(defaultDpIndex + 1), "");
                        resultMap.put(String.valueOf(defaultDpIndex + 2), "");
                        resultMap.put(String.valueOf(defaultDpIndex + 3), "");
                    }
                    if (!resultMap.isEmpty()) {
                        updater.onDpDiff(resultMap, resultMap);
                    }
                }
                if (syncListener != null) {
                    syncListener.onFinish();
                }
            }

            @Override
            public void onProgress(int current, int total) {
                new StringBuilder().append("onProcess() called with: current = [").append(current).append("], total = [")
                        .append(total).append("]");
                if (syncListener != null) {
                    syncListener.onProgress(current, total);
                }
            }

            @Override
            public void onCommandSuccess() {
            }

            @Override
            public void onError(Exception e) {
                new StringBuilder().append("onError() called with: e = [").append(e).append("]");
                if (syncListener != null) {
                    syncListener.onError(e.getMessage());
                }

            }
        });
        updater.onDpUpdate(action);
    }

    /**
     * Optional observer; every call site checks it for null before calling.
     */
    public interface SyncListener {

        void onProgress(int progress, int total);

        /**
         * Receives only the exception message, not the exception itself.
         */
        void onError(String error);

        void onFinish();
    }
}
