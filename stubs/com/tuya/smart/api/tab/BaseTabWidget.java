// Stand-in for the vendor tab library's tab base: one bottom tab of the home screen, giving its
// tab view and its page fragment, and told when it is selected or left.
package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseTabWidget {
    private Fragment fragment;

    /** The tab's page; null when the tab has none. */
    public abstract Fragment getFragment();

    /** The tab's view in the bottom bar; null hides the tab. */
    public abstract View getTabView(Context context);

    /** The page the host shows for this tab. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onTabSelected() {
    }

    public void onTabUnselected() {
    }
}
