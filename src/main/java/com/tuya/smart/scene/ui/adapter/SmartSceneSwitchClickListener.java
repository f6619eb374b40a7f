/*
 * Runs when a smart card's switch is tapped, using the holder, bean, position and unsupported flag
 * captured at bind time. An enabled scene whose disable time is still ahead goes through a confirm
 * step, which SmartSceneDisableConfirmListener completes. Any other allowed tap flips the enabled
 * flag at once, updates the switch and mask, and reports onSceneSwitched.
 */
package com.tuya.smart.scene.ui.adapter;

import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.CountryListUtil;
import unnamed.StringRes7;
import unnamed.ServiceLocator;

/**
 * Handles the smart card's switch. Nothing happens unless the adapter has a listener. A card
 * flagged at bind time gets a notice instead, unless CountryListUtil.isConditionSupported() is true.
 */
public class SmartSceneSwitchClickListener implements View.OnClickListener {

    public final SewiserHomeSceneListAdapter.SmartSceneViewHolder viewHolder;
    /**
     * Captured from hasUnsupportedCondition at bind, while isConditionSupported is read again on
     * each click.
     */
    public final boolean inNotSupportCountry;
    public final SmartSceneBean bean;
    public final int position;


    public SmartSceneSwitchClickListener(SewiserHomeSceneListAdapter.SmartSceneViewHolder smartSceneViewHolder,
                                         boolean inNotSupportCountry, SmartSceneBean bean, int position) {

        this.viewHolder = smartSceneViewHolder;
        this.inNotSupportCountry = inNotSupportCountry;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ViewTrackerAgent.onClick(v);

        if (SewiserHomeSceneListAdapter.getListener(this.viewHolder.adapter) != null) {

            if (this.inNotSupportCountry && !CountryListUtil.isConditionSupported()) {

                FamilyDialogUtils.m(SewiserHomeSceneListAdapter.getContext(this.viewHolder.adapter),
                        SewiserHomeSceneListAdapter.getContext(this.viewHolder.adapter).getString(StringRes7.scene_android_not_support),
                        "", new SmartSceneNoOpConfirmListener(this));

            } else {

                // getDisableTime is compared with System.currentTimeMillis(), so it is in epoch
                // milliseconds. Example: an enabled scene with a disable time ten minutes ahead
                // asks for confirmation first, while a past disable time or a disabled scene
                // toggles straight away.
                if (this.bean.getDisableTime() > System.currentTimeMillis() && this.bean.isEnabled()) {

                    FamilyDialogUtils.l(SewiserHomeSceneListAdapter.getContext(this.viewHolder.adapter),
                            SewiserHomeSceneListAdapter.getContext(this.viewHolder.adapter).getResources().getString(StringRes7.ty_scene_stop_ahead_of_time),
                            "", new SmartSceneDisableConfirmListener(this));

                } else {

                    // The flag flips before the UI update, so isEnabled already holds the new
                    // state when the drawables are chosen and when the listener receives the bean.
                    this.bean.setEnabled(!this.bean.isEnabled());

                    if (this.bean.isEnabled()) {

                        if ("Norvane".equals(ServiceLocator.b().getString(StringRes7.custom_app_sign))) {

                            SewiserHomeSceneListAdapter.SmartSceneViewHolder
                                    .getSwitchIcon(this.viewHolder).setImageResource(R.drawable.scene_switch_on_elko);
                        } else {

                            SewiserHomeSceneListAdapter.SmartSceneViewHolder
                                    .getSwitchIcon(this.viewHolder).setImageResource(R.drawable.scene_switch_on);
                        }

                        SewiserHomeSceneListAdapter.SmartSceneViewHolder.getGrayMask(this.viewHolder).setAlpha(0.2f);

                    } else {

                        SewiserHomeSceneListAdapter.SmartSceneViewHolder
                                .getSwitchIcon(this.viewHolder).setImageResource(R.drawable.scene_switch_off);

                        SewiserHomeSceneListAdapter.SmartSceneViewHolder.getGrayMask(this.viewHolder).setAlpha(0.6f);
                    }

                    // getListener was checked non-null at the top of onClick.
                    SewiserHomeSceneListAdapter.getListener(this.viewHolder.adapter).onSceneSwitched(this.bean, position);
                }
            }
        }
    }
}
