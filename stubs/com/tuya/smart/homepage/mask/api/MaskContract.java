// Stand-in for the home page's guide-mask contract: the page that offers guide targets.
package com.tuya.smart.homepage.mask.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.arch.clean.BasePresenter;
import com.tuya.smart.homepage.mask.GuideView;

import java.util.Map;

import unnamed.GuideMaskLayer;
import unnamed.GuideTarget;

public interface MaskContract {
    interface View {
        Activity getGuideActivity();

        Fragment getGuideFragment();

        Context getGuideContext();

        Map<GuideView.Config, GuideTarget> getGuideConfigs();

        void onMaskViewClick(android.view.View maskView);

        void onMaskLayerShown(GuideMaskLayer guideMaskLayer);

        void setPresenter(BasePresenter presenter);
    }
}
