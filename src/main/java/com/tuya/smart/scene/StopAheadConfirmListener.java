/*
 * Confirm/cancel callback for the stop-ahead prompt that SceneSwitchClickListener raises when an
 * enabled scene has a future disable time. Confirming switches the row off and reports it, while
 * cancelling changes nothing.
 */
package com.tuya.smart.scene;

import android.view.View;

import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class StopAheadConfirmListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    public final SceneSwitchClickListener clickListener;

    public StopAheadConfirmListener(SceneSwitchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onConfirmClick() {
        // This listener is only created while the bean is enabled, so the flip normally turns it
        // off, which matches the off icon set next.
        clickListener.bean.setEnabled(!clickListener.bean.isEnabled());
        WiserSceneListAdapter.SmartSceneViewHolder.getSwitchIcon(clickListener.viewHolder).setImageResource(R.drawable.scene_switch_off);
        WiserSceneListAdapter.SmartSceneViewHolder.getGrayBg(clickListener.viewHolder).setAlpha(0.6f);
        WiserSceneListAdapter.getClickListener(clickListener.viewHolder.adapter).onEnabledChanged(clickListener.bean, clickListener.position);
        // Dismisses the adapter's shared popup if it is showing, then hides the countdown icon.
        if (WiserSceneListAdapter.getPopupWindow(clickListener.viewHolder.adapter) != null && WiserSceneListAdapter.getPopupWindow(clickListener.viewHolder.adapter).isShowing()) {
            WiserSceneListAdapter.getPopupWindow(clickListener.viewHolder.adapter).dismiss();
        }
        WiserSceneListAdapter.SmartSceneViewHolder.getCountDownIcon(clickListener.viewHolder).setVisibility(View.GONE);
    }
}
