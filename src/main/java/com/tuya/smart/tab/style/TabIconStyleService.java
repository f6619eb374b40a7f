/*
 * Registers a tab style named icon_style whose factories return null for both the tab item UI and
 * the navigation bar.
 */
package com.tuya.smart.tab.style;

import android.content.Context;

import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;

public class TabIconStyleService extends AbsTabStyleService{
    @Override
    public String getStyleName() {
        return "icon_style";
    }

    @Override
    public ITabItemUi createTabItemUi(Context context) {
        return null;
    }

    @Override
    public INavBar createNavBar() {
        return null;
    }
}
