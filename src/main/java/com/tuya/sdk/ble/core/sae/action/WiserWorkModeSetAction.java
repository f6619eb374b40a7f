/*
 * Builds a one-frame action that sends SaeCoder.modeSet(mode) with the channel always locked; as a
 * plain WiserAction it reports only error or success, not per-frame replies.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

public class WiserWorkModeSetAction extends WiserAction {
    public WiserWorkModeSetAction(int mode,WiserResponse response) {
        super(response);
        byte[] cmd = SaeCoder.modeSet(mode);
        setLockRequest(true);
        setCommand(cmd);
        setTag("WiserWorkModeSetAction");
    }

}
