// Stand-in for the vendor tab library's tab base: one bottom tab of the home screen, which creates
// its bar view and its page, keeps the page the host shows, and is told when it is entered or left.
package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseTabWidget {
    private Fragment fragment;

    /** Creates the tab's page; null when the tab has none. */
    public abstract Fragment createFragment();

    /** Creates the tab's view in the bottom bar; null hides the tab. */
    public abstract View createIndicatorView(Context context);

    /** The page the host shows for this tab. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void onTabEnter() {
    }

    public void onTabLeave() {
    }
}
