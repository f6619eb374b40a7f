/*
 * Converts a string indicator mode into one locked SiLabs indicator write, using a single numeric
 * mode instead of separate ON/OFF writes.
 */
package com.tuya.sdk.ble.core.sae.action;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

public class WiserSiLabsIndicatorModeSetAction extends WiserAction {

    public WiserSiLabsIndicatorModeSetAction(String indicatorMode, WiserResponse response) {
        super(response);
        // The mapping is "0"→1, "1"→3, "2"→0 and "3"→2. Null or unknown strings keep the initial
        // 0, the same as "2".
        int mode = 0;
        if (TextUtils.equals("0", indicatorMode)) {
            //开 开
            mode = 1;
        } else if (TextUtils.equals("1", indicatorMode)) {
            //关 关
            mode = 3;
        } else if (TextUtils.equals("2", indicatorMode)) {
            //开 关
            mode = 0;
        } else if (TextUtils.equals("3", indicatorMode)) {
            //关 开
            mode = 2;
        }

        this.setCommand(SaeCoder.indicatorForSiLabs(mode));
        this.setLockRequest(true);
        this.setTag("WiserSiLabsIndicatorModeSetAction");
    }
}
