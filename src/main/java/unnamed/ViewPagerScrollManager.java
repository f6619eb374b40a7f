/*
 * Swaps the ViewPager's private mScroller field for a ViewPagerScroller by reflection.
 * scrollerReplaced records whether the swap worked. Any exception, such as the field being absent,
 * leaves it false and the pager keeps its own scroller.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.component.IScrollManager;

import java.lang.reflect.Field;

public class ViewPagerScrollManager implements IScrollManager {

    public ViewPagerScroller scroller;
    public boolean scrollerReplaced = false;
    public ViewPager viewPager;

    public ViewPagerScrollManager(ViewPager viewPager) {
        scroller = new ViewPagerScroller(viewPager.getContext());
        this.viewPager = viewPager;

        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, scroller);
            scrollerReplaced = true;
        } catch (Exception exp) {
            scrollerReplaced = false;
        }
    }


}
