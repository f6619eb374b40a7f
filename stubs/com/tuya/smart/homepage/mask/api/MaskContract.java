// Stand-in for the home page guide-mask library's contract: the page that offers guide masks
// (anchored at its toolbar icons) and is told when a mask layer shows, and the presenter that
// shows them.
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
    interface View<P extends BasePresenter> {
        void setPresenter(P presenter);

        Map<GuideView.Builder, GuideTarget> getGuideViews();

        void onGuideViewClick(android.view.View view);

        void onGuideMaskShown(GuideMaskLayer layer);

        Fragment getFragment();

        Activity getHostActivity();

        Context getHostContext();
    }

    interface Presenter extends BasePresenter {
        void showGuideMask();
    }
}
