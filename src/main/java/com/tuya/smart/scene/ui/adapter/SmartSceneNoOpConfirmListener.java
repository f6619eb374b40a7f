/*
 * Confirm callback paired with the not-supported text in SmartSceneSwitchClickListener; confirming
 * does nothing, so the scene stays as it was.
 */
package com.tuya.smart.scene.ui.adapter;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class SmartSceneNoOpConfirmListener implements FamilyDialogUtils.ConfirmListener {

    public final SmartSceneSwitchClickListener switchListener;

    public SmartSceneNoOpConfirmListener(SmartSceneSwitchClickListener smartSceneSwitchClickListener) {

        this.switchListener = smartSceneSwitchClickListener;

    }

    @Override
    public void onConfirmClick() {

    }
}
