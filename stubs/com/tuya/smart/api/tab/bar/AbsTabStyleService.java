// Stand-in for the vendor tab library's tab style service: a named style that makes the tab item
// views and the navigation bar of the home screen.
package com.tuya.smart.api.tab.bar;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsTabStyleService extends MallServiceApi {
    public abstract String getStyleName();

    public abstract ITabItemUi createTabItemUi(Context context);

    public abstract INavBar createNavBar();
}
