/*
 * Builds an unlocked read action from SaeCoder's SiLabs indicator query, which replaces the two
 * separate ON/OFF reads used by the non-SiLabs get.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

public class WiserSiLabsIndicatorModeGetAction extends WiserReadAction {

    public WiserSiLabsIndicatorModeGetAction(WiserReadResponse response) {
        super(response);

        this.setCommand(SaeCoder.getIndicatorForSiLabs());
        this.setLockRequest(false);
        this.setTag("WiserSiLabsIndicatorModeGetAction");
    }
}
