/*
 * Handles taps on a smart scene's enable switch in the list built by WiserSceneListAdapter. A tap
 * does nothing unless the adapter has a ManualAndSmartClickListener. Otherwise it takes one of
 * three paths: it passes a not-supported message to FamilyDialogUtils.m, or it passes a stop-ahead
 * message and a StopAheadConfirmListener to FamilyDialogUtils.l, or it flips the scene's enabled
 * flag, redraws the switch and reports the change. The holder, bean and position are captured at
 * bind time and shared with both confirm listeners.
 */
package com.tuya.smart.scene;

import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.CountryListUtil;
import unnamed.ErrorStringRes;
import unnamed.ServiceLocator;

public class SceneSwitchClickListener implements View.OnClickListener {
    public final WiserSceneListAdapter.SmartSceneViewHolder viewHolder;
    /**
     * True when SceneTaskUtils finds an unsupported condition in the scene; computed in
     * SmartSceneViewHolder.bind.
     */
    public final boolean isRestrictedCondition;
    public final SmartSceneBean bean;
    /**
     * Adapter position when the row was bound, passed back to onEnabledChanged.
     */
    public final int position;

    public SceneSwitchClickListener(WiserSceneListAdapter.SmartSceneViewHolder viewHolder, boolean isRestrictedCondition, SmartSceneBean bean, int position) {
        this.viewHolder = viewHolder;
        this.isRestrictedCondition = isRestrictedCondition;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (null != WiserSceneListAdapter.getClickListener(viewHolder.adapter)) {
            // The holder sets the switch non-clickable for restricted scenes, but setting a click
            // listener afterwards makes it clickable again, so the restriction is checked here as
            // well.
            if (isRestrictedCondition && !CountryListUtil.isConditionSupported()) {
                FamilyDialogUtils.m(WiserSceneListAdapter.getContext(viewHolder.adapter), WiserSceneListAdapter.getContext(viewHolder.adapter).getString(ErrorStringRes.scene_android_not_support), "",
                        new NotSupportedConfirmListener(SceneSwitchClickListener.this));
            } else {
                // An enabled scene whose disable time is later than now goes through a
                // confirmation instead of toggling. For example, disableTime = now + 60000 comes
                // here, while a past disableTime toggles at once.
                if (bean.getDisableTime() > System.currentTimeMillis() && bean.isEnabled()) {
                    FamilyDialogUtils.l(WiserSceneListAdapter.getContext(viewHolder.adapter), WiserSceneListAdapter.getContext(viewHolder.adapter).getResources().getString(ErrorStringRes.ty_scene_stop_ahead_of_time), "", new StopAheadConfirmListener(SceneSwitchClickListener.this));

                } else {
                    // The flag is flipped first so the icon branch and the listener both see the
                    // new state.
                    bean.setEnabled(!bean.isEnabled());
                    if (bean.isEnabled()) {
                        // The on icon depends on the app sign string resource; the off icon has
                        // one variant.
                        if ("Elko".equals(ServiceLocator.getAppContext().getString(ErrorStringRes.custom_app_sign))
                                ) {
                            WiserSceneListAdapter.SmartSceneViewHolder.getSwitchIcon(viewHolder).setImageResource(R.drawable.scene_switch_on_elko);
                        } else {
                            WiserSceneListAdapter.SmartSceneViewHolder.getSwitchIcon(viewHolder).setImageResource(R.drawable.scene_switch_on);
                        }
                        WiserSceneListAdapter.SmartSceneViewHolder.getGrayBg(viewHolder).setAlpha(0.2f);
                    } else {
                        WiserSceneListAdapter.SmartSceneViewHolder.getSwitchIcon(viewHolder).setImageResource(R.drawable.scene_switch_off);
                        WiserSceneListAdapter.SmartSceneViewHolder.getGrayBg(viewHolder).setAlpha(0.6f);
                    }
                    // Reports after the redraw, passing the changed bean and the bound position.
                    WiserSceneListAdapter.getClickListener(viewHolder.adapter).onEnabledChanged(bean, position);
                }
            }
        }
    }
}
