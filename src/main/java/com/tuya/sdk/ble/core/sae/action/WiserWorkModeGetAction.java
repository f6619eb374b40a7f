/*
 * Builds a one-frame read action from SaeCoder.modeGet(); the caller sets channel locking and send
 * interval, and replies reach the WiserReadResponse through WiserReadAction.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

public class WiserWorkModeGetAction extends WiserReadAction {
    public WiserWorkModeGetAction(long time,boolean lock,WiserReadResponse response) {
        super(response);
        byte[] cmd = SaeCoder.modeGet();
        setLockRequest(lock);
        setCommand(cmd);
        setInterval(time);
        setTag("WiserWorkModeGetAction");
    }

    /**
     * Adds nothing over the base hook, which is empty.
     */
    @Override
    public void parseResponse() {
        super.parseResponse();
    }
}
