/*
 * Manages a device list laid out as swipeable pages with a tab bar, and keeps a presenter told
 * which room the visible page belongs to. A subclass supplies the layout ids of the pager and the
 * tab bar, then hands an adapter to bindAdapter, which links the tab bar and selects the first
 * page. Each page selection runs two listeners in the order they were registered. The first
 * records tracking events and exposes the visible list. The second logs the selection and maps the
 * tab to a room id, which is written into the shared roomIdHolder and passed to the presenter.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.device.list.api.ITabInfoExporter;
import com.tuya.smart.homepage.device.list.api.IViewPagerDeviceListProvider;
import com.tuya.smart.homepage.view.bean.IRoomUIBean;
import com.tuya.smart.homepage.view.bean.ITabUI;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.util.Locale;

/**
 * Abstract class for device listing when pagers are used
 *
 */
public abstract class BaseViewPagerDeviceListManager extends BaseDeviceListView implements IViewPagerDeviceListProvider {
    /**
     * One holder instance is reused for every tab change: its room id is overwritten in place and
     * the same object is handed to the presenter each time, and it stays null until a tab with a
     * room is selected.
     */
    public final IRoomIdHolder roomIdHolder = new IRoomIdHolder() {
        @Nullable
        public Long roomId;

        @Override
        public void setRoomId(@NonNull Long roomId) {
            this.roomId = roomId;
        }

        @Nullable
        @Override
        public Long getRoomId() {
            return roomId;
        }
    };
    public ScrollViewPager viewPager;
    public PagerTab tabBar;


    /**
     * getViewPagerId and getTabBarId are called here, before a subclass's own fields are set, so
     * they should return constants; rootView must already be inflated by the superclass
     * constructor.
     */
    public BaseViewPagerDeviceListManager(Activity context) {
        super(context);

        viewPager = rootView.findViewById(getViewPagerId());
        tabBar = rootView.findViewById(getTabBarId());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The first page gets an extra event on top of the one sent for every selection.
                if (position == 0) {
                    TrackingHelper.trackEvent("4NO8ufDvZKwToTYY2AogA");
                }
                TrackingHelper.trackEvent("4u8FFj1aelqnwLIfBsDts");
                exposeCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Registered second, so it runs after the tracking listener and is the one that updates
        // the room for the new tab.
        viewPager.addOnPageChangeListener(new PageChangeLogger(this));
    }

    public static void onTabSelected(BaseViewPagerDeviceListManager manager, int position) {
        manager.notifyRoomForTab(position);
    }

    /**
     * Bind adapter
     *
     * @param adapter Adapter
     */
    public void bindAdapter(BasePagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Keeps one page on each side alive, so neighbouring lists stay built while swiping.
        viewPager.setOffscreenPageLimit(1);

        tabBar.setViewPager(viewPager);
        // The pager sits at page 0 after a new adapter is set, so this call is what pushes the
        // first tab's room.
        setCurrentPage(0);
    }

    public final void updateRoomId(@NonNull IRoomIdHolder roomIdHolder) {
        if (null != presenter) {
            presenter.setRoomIdHolder(roomIdHolder);
        }
    }

    public void exposeCurrentPage() {
        // The adapter must be a DeviceListAdapter3, since it is cast without a check; only a page
        // whose view is a RecyclerView is reported, keyed by its page index.
        if (viewPager != null && viewPager.getAdapter() != null) {
            int currentItem = viewPager.getCurrentItem();
            new StringBuilder().append("exposureOnResume:").append(currentItem);
            View itemView = ((DeviceListAdapter3) viewPager.getAdapter()).getItemView(currentItem);
            if (itemView instanceof RecyclerView) {
                ExposureManager.getInstance().expose(currentItem, (RecyclerView) itemView);
            }
        }
    }

    public int getCurrentItemIndex() {
        // Returns -1 when there is no pager, which never matches the 0 check in setCurrentPage.
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    /**
     * set room id according to tab index
     *
     * @param position position index
     */
    public final void notifyRoomForTab(int position) {
        androidx.viewpager.widget.PagerAdapter pagerAdapter = viewPager.getAdapter();
        // Adapters that do not export tab info leave the room unchanged.
        if (pagerAdapter instanceof ITabInfoExporter) {
            ITabInfoExporter exporter = (ITabInfoExporter) pagerAdapter;
            ITabUI tabInfo = exporter.getTabUI(position);
            Long roomId = null;
            if (tabInfo != null) {
                // Tab data is expected to be a room bean; a tab with no data or no room leaves
                // roomId null.
                IRoomUIBean roomUIBean = (IRoomUIBean) tabInfo.getTabUIData();
                if (roomUIBean != null) {
                    roomId = roomUIBean.getId();
                    String.format(Locale.ENGLISH, "roomId is %d", roomId);
                }
            }
            // With no room id, the presenter keeps whatever room it was last given.
            if (roomId != null) {
                roomIdHolder.setRoomId(roomId);
                updateRoomId(roomIdHolder);
            }
        }
    }

    public abstract int getViewPagerId();

    public abstract int getTabBarId();


    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerTab getTabBar() {
        return tabBar;
    }

    /**
     * set current item by index
     *
     * @param position index
     */
    public void setCurrentPage(int position) {
        int currentItem = getCurrentItemIndex();
        new StringBuilder().append("currentItem: ").append(currentItem);
        // Selecting the page already shown does not fire onPageSelected, so page 0's room is
        // pushed here directly. For example, after binding a fresh adapter this reads 0, and
        // setCurrentItem(0) alone would not notify. When moving from 0 to another page, tab 0 is
        // notified first and the listener then notifies the new page.
        if (currentItem == 0) {
            notifyRoomForTab(currentItem);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Logs every pager callback and, on selection, forwards the position to onTabSelected so the
     * room follows the visible tab.
     */
    public static final class PageChangeLogger implements ViewPager.OnPageChangeListener {
        public final BaseViewPagerDeviceListManager manager;

        public PageChangeLogger(@NonNull BaseViewPagerDeviceListManager mgr) {
            manager = mgr;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            L.i("BaseViewPagerDeviceListManager", String.format(Locale.ENGLISH, "onPageScrolled, pos: %d, posOffset: %f, posOffsetPixels: %d ", position, positionOffset, positionOffsetPixels));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            L.i("BaseViewPagerDeviceListManager", String.format(Locale.ENGLISH, "onPageScrollStateChanged, state: %d", state));
        }

        @Override
        public void onPageSelected(int position) {
            L.i("BaseViewPagerDeviceListManager", String.format(Locale.ENGLISH, "onPageSelected, pos: %d", position));

            BaseViewPagerDeviceListManager.onTabSelected(manager, position);
        }
    }
}
