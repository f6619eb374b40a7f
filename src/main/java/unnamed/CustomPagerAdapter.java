/*
 * Pager adapter that also implements the tab pager interface; removing a page detaches its view
 * from the container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tuya.smart.uispecs.component.tab.ITabPagerAdapter;

public class CustomPagerAdapter extends BasePagerAdapter implements ITabPagerAdapter {


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page object is expected to be the View itself, since it is cast and removed
        // directly.
        container.removeView((View) object);
    }



}
