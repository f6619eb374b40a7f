package unnamed;

import android.content.Context;
import android.widget.Scroller;

/** The scroller that ViewPagerScrollManager puts into a ViewPager in place of its own. */
public class ViewPagerScroller extends Scroller {
    public ViewPagerScroller(Context context) {
        super(context);
    }
}
