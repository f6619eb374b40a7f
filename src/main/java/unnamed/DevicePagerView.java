/*
 * Inflates the device list panel, keeps its view pager and lets a caller attach a tab bar and an
 * adapter. The activity is held only through a weak reference, and clearActivity drops even that.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;

public class DevicePagerView {
    public WeakReference<Activity> activityRef;
    public View rootView;
    public ScrollViewPager viewPager;
    public PagerTab tabBar;

    public DevicePagerView(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.rootView = LayoutInflater.from(this.activityRef.get()).inflate(getLayoutId(), null);
        this.viewPager = (ScrollViewPager) this.rootView.findViewById(getViewPagerId());
        // The pager keeps up to four pages on each side of the current one alive instead of
        // recreating them.
        this.viewPager.setOffscreenPageLimit(4);
    }

    public View getRootView() {
        return this.rootView;
    }

    public int getLayoutId() {
        return LayoutRes4.panel_activity_family_dev_list;
    }

    public ScrollViewPager getViewPager() {
        return this.viewPager;
    }

    public int getViewPagerId() {
        return IdRes12.viewpager;
    }

    /**
     * Does nothing until setTabBar has run. The indicator is shown only when the pager has more
     * than one child view; otherwise mode 2 is used.
     */
    public void updateTabs() {
        if (this.tabBar != null) {
            this.tabBar.setHasIndicator(this.viewPager.getChildCount() > 1);
            this.tabBar.setIndicatorMode(this.viewPager.getChildCount() <= 1 ? 2 : 0);
            this.tabBar.w();
        }

    }

    public void clearActivity() {
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    public void selectFirstPage() {
        this.viewPager.setCurrentItem(0);
    }

    public void setTabBar(PagerTab tabBar) {
        this.tabBar = tabBar;
    }

    /**
     * Installing an adapter always moves the pager back to page 0.
     */
    public void setPagerAdapter(TabPagerAdapter3 adapter) {
        this.viewPager.setAdapter(adapter);
        this.selectFirstPage();
    }

}
