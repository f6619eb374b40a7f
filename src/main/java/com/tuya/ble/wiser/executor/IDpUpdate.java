/*
 * Receives data point events: action updates, connect and disconnect, errors and notifications as
 * strings, single-key updates with or without the prior value, whole-map differences, and reset.
 */
package com.tuya.ble.wiser.executor;

import java.util.Map;

import unnamed.WiserAction;

public interface IDpUpdate {
    void onDpUpdate(WiserAction action);

    void onConnect();

    void onDpError(String errDp);

    void onDpNotify(String dataPointChange);

    void updateDpWithOld(String dp, Object after_val, Object before_val);

    void onDpDiff(Map<String, Object> oldDps, Map<String, Object> newDps);

    void updateDp(String dp, Object after_val);

    void disconnect();

    void onReset();
}
