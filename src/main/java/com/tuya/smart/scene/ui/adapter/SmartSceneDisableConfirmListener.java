/*
 * Confirm callbacks that SmartSceneSwitchClickListener passes along with the stop-ahead-of-time
 * text. Confirming turns the scene off: it flips the enabled flag, shows the off switch and 0.6
 * mask, reports onSceneSwitched, dismisses the shared popup if it is showing, and hides the
 * countdown icon. Cancel changes nothing.
 */
package com.tuya.smart.scene.ui.adapter;

import android.view.View;

import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class SmartSceneDisableConfirmListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    public final SmartSceneSwitchClickListener switchListener;

    public SmartSceneDisableConfirmListener(SmartSceneSwitchClickListener smartSceneSwitchClickListener) {

        this.switchListener = smartSceneSwitchClickListener;
    }

    @Override
    public void onConfirmClick() {

        // This is created only for an enabled bean, so the flip turns it off, matching the off
        // drawable set next.
        this.switchListener.bean.setEnabled(!this.switchListener.bean.isEnabled());

        SewiserHomeSceneListAdapter.SmartSceneViewHolder.getSwitchIcon(this.switchListener.viewHolder)
                .setImageResource(R.drawable.scene_switch_off);

        SewiserHomeSceneListAdapter.SmartSceneViewHolder.getGrayMask(this.switchListener.viewHolder)
                .setAlpha(0.6f);

        // The adapter listener was checked non-null when the click was handled and is not checked
        // again here.
        SewiserHomeSceneListAdapter.getListener(this.switchListener.viewHolder.adapter)
                .onSceneSwitched(this.switchListener.bean, switchListener.position);

        if (SewiserHomeSceneListAdapter.getPopupWindow(this.switchListener.viewHolder.adapter) != null
                && SewiserHomeSceneListAdapter.getPopupWindow(this.switchListener.viewHolder.adapter).isShowing()) {
            SewiserHomeSceneListAdapter.getPopupWindow(this.switchListener.viewHolder.adapter).dismiss();
        }

        SewiserHomeSceneListAdapter.SmartSceneViewHolder.getCountDownIcon(this.switchListener.viewHolder)
                .setVisibility(View.GONE);
    }

    @Override
    public void onCancelClick() {
    }
}
