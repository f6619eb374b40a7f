/*
 * Contract for an outdoor tab page provider: it supplies the page fragment and the tab indicator
 * view, and it may override the selection hooks, which do nothing by default.
 */
package com.tuya.smart.outdoor.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsOutdoorPageViewService extends MallServiceApi {

    /**
     * 创建Fragment
     * @return Fragment
     */
    public abstract Fragment createFragment();

    /**
     * Tab View
     * @return View
     */
    public abstract View getIndicatorView(Context context);

    public void onTabSelected() {}

    public void onTabUnselected() {}

}
