// Stand-in for the home page trigger library's listener of home tab changes: told when the home tab
// is selected and left.
package com.tuya.smart.homepage.trigger.api.listener;

import android.app.Activity;

public interface ITabChangedListener {
    void onTabSelected(Activity activity);

    void onTabUnselected(Activity activity);
}
