/*
 * Pager adapter for tabs that detaches a page by removing it from the container; each page object
 * must be a View or the cast fails.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tuya.smart.widget.adapter.ITabPagerAdapter;

public class TabPagerAdapter2 extends BasePagerAdapter implements ITabPagerAdapter {

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
        container.removeView((View)object);
    }

}
