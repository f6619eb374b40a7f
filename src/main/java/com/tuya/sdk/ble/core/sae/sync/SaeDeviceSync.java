/*
 * Runs a device data sync either after a connection or after pairing: each entry point wraps a
 * response callback in a sync action and submits it through addRequest on the IDpUpdate given at
 * construction. When all frames have arrived, SaeParser.parseAllDps turns them into a SaeSync, and
 * its data points, firmware version or firmware read, device name and alarm deletions are pushed
 * back through that same IDpUpdate. The two paths differ in when the optional SyncListener hears
 * onFinish.
 */
package com.tuya.sdk.ble.core.sae.sync;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.sae.action.WiserSyncConnectAction;
import com.tuya.sdk.ble.core.sae.action.WiserSyncPairAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.executor.IDpUpdate;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SaeDeviceSync {

    private final static String TAG = "tyble_sync";

    private String productId;


    /**
     * Chooses the firmware branch after a sync: 0 reports the parsed version, and any other value
     * asks for the firmware version to be read instead; it is also passed to the action and to the
     * parser.
     */
    private int type = 0;
    /**
     * Receives the submitted action and every result of the parse, and is shared by both sync
     * paths.
     */
    private IDpUpdate iDpUpdate;

    public SaeDeviceSync(int type,String productId,IDpUpdate iDpUpdate){
        this.type = type;
        this.productId = productId;
        this.iDpUpdate = iDpUpdate;
    }

    /**
     * Connection path: the listener may be null, and its onFinish comes from onCommandSuccess
     * rather than from allResponse, so completion is tied to the command callback, not to the
     * handling of the frames.
     */
    public void syncAfterConnect(SyncListener listener) {
        WiserSyncConnectAction connectAction = new WiserSyncConnectAction(productId,type, new WiserReadResponse() {
            // Single frames are ignored here; all the work waits until the whole list arrives in
            // allResponse.
            @Override
            public void perResponse(byte[] frameBytes) {

            }

            @Override
            public void allResponse(List<byte[]> frameList) {
                L.d(TAG, "allResponse() called with: frameList = [" + frameList + "]");
                for (byte[] bytes : frameList) {
                    L.i(TAG, "allResponse: frame " + ByteUtils.parse(bytes));
                }
                // A null result skips every update below, and on this path the listener is not
                // told anything from allResponse.
                SaeParser.SaeSync saeSync = SaeParser.parseAllDps(type, frameList);
                if (saeSync != null) {
                    // Updates go out in a fixed order: data points, then firmware, then the name,
                    // then a separate updateBatchDps call for the alarm deletions.
                    iDpUpdate.updateBatchDps(saeSync.dps, saeSync.uploadDps);
                    if (type == 0) {
                        iDpUpdate.firmwareUpdate(saeSync.version);
                    } else {
                        iDpUpdate.readCharacterFirmwareVersion();
                    }

                    // An empty or null name makes no nameUpdate call.
                    if (!TextUtils.isEmpty(saeSync.name)) {
                        iDpUpdate.nameUpdate(saeSync.name);
                    }

                    //DP 经过处理后，id+1数值，删除闹钟，然后传递数组，ID数组，循环处理
                    //删除闹钟
                    List<Integer> deleteClockIdList = saeSync.deleteClockIdList;
                    // Each deleted alarm id clears four consecutive data points, the id itself set
                    // to false and the next three set to empty strings, so id 101 yields 101=false
                    // and 102, 103 and 104 as "". Ids fewer than four apart share keys, and the
                    // later id's values overwrite the earlier ones.
                    Map dataMap = new HashMap();
                    for (Integer alarmId : deleteClockIdList) {

                        dataMap.put(String.valueOf(alarmId), false);

                        dataMap.put(String.valueOf((alarmId + 1)), "");
                        dataMap.put(String.valueOf((alarmId + 2)), "");
                        dataMap.put(String.valueOf((alarmId + 3)), "");
                    }

                    // With no ids to delete the serialised map is "{}", which is not empty, so the
                    // update below still runs.
                    String deleteDpJsonStr = new JSONObject(dataMap).toString();
                    L.e(TAG, "allResponse: delete JsonStr = " + deleteDpJsonStr);
                    if (!TextUtils.isEmpty(deleteDpJsonStr)) {
                        String deleteStr = deleteDpJsonStr;
                        // The same string is passed as both arguments of updateBatchDps.
                        iDpUpdate.updateBatchDps(deleteStr, deleteStr);
                    }
                }

            }

            // Only the exception message reaches the listener, and only when a listener was given.
            @Override
            public void onError(Exception e) {
                L.d(TAG, "onError() called with: e = [" + e + "]");
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onProcess(int current, int total) {
                L.d(TAG, "onProcess() called with: current = [" + current + "], total = [" + total + "]");
                if (listener != null) {
                    listener.onProgress(current, total);
                }
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess() called");
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        // Submits the built action; the listener hears only through this action's callbacks.
        iDpUpdate.addRequest(connectAction);
    }


    /**
     * Pairing path: the frame handling is the same as in syncAfterConnect, but onFinish is sent at
     * the end of allResponse, after the updates, and also when parsing returns null.
     */
    public void syncAfterPair(SyncListener listener) {
        WiserSyncPairAction connectAction = new WiserSyncPairAction(productId,type,new WiserReadResponse() {
            @Override
            public void perResponse(byte[] frameBytes) {

            }

            @Override
            public void allResponse(List<byte[]> frameList) {
                L.d(TAG, "syncAfterPair allResponse() called with: frameList = [" + frameList + "]");
                for (byte[] bytes : frameList) {
                    L.i(TAG, "syncAfterPair frame " + ByteUtils.parse(bytes));
                }
                SaeParser.SaeSync saeSync = SaeParser.parseAllDps(type, frameList);
                if (saeSync != null) {
                    iDpUpdate.updateBatchDps(saeSync.dps, saeSync.uploadDps);
                    if (type == 0) {
                        iDpUpdate.firmwareUpdate(saeSync.version);
                    } else {
                        iDpUpdate.readCharacterFirmwareVersion();
                    }

                    if (!TextUtils.isEmpty(saeSync.name)) {
                        iDpUpdate.nameUpdate(saeSync.name);
                    }
                    //DP 经过处理后，id+1数值，删除闹钟，然后传递数组，ID数组，循环处理
                    //删除闹钟
                    List<Integer> deleteClockIdList = saeSync.deleteClockIdList;
                    Map dataMap = new HashMap();
                    for (Integer alarmId : deleteClockIdList) {

                        dataMap.put(String.valueOf(alarmId), false);

                        dataMap.put(String.valueOf((alarmId + 1)), "");
                        dataMap.put(String.valueOf((alarmId + 2)), "");
                        dataMap.put(String.valueOf((alarmId + 3)), "");
                    }

                    String deleteDpJsonStr = new JSONObject(dataMap).toString();
                    L.e(TAG, "allResponse: delete JsonStr = " + deleteDpJsonStr);
                    if (!TextUtils.isEmpty(deleteDpJsonStr)) {
                        String deleteStr = deleteDpJsonStr;
                        iDpUpdate.updateBatchDps(deleteStr, deleteStr);
                    }
                }
                // This runs even when saeSync was null, so a failed parse still reports finish on
                // this path.
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(Exception e) {
                L.d(TAG, "onError() called with: e = [" + e + "]");
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onProcess(int current, int total) {
                L.d(TAG, "onProcess() called with: current = [" + current + "], total = [" + total + "]");
                if (listener != null) {
                    listener.onProgress(current, total);
                }
            }

            // On this path command success is only logged; completion is signalled from
            // allResponse instead.
            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess() called");
            }
        });
        iDpUpdate.addRequest(connectAction);
    }

    /**
     * Callbacks for one sync run: an error message, progress as current of total as reported by
     * the action, and completion.
     */
    public interface SyncListener {

        void onError(String error);

        void onProgress(int current, int total);

        void onFinish();
    }
}
