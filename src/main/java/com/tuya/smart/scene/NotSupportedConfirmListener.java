/*
 * Confirm callback for the not-supported prompt; it keeps the switch click listener but does
 * nothing when confirmed.
 */
package com.tuya.smart.scene;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class NotSupportedConfirmListener implements FamilyDialogUtils.ConfirmListener {
    public final SceneSwitchClickListener clickListener;

    public NotSupportedConfirmListener(SceneSwitchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirmClick() {
    }
}
