package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.homepage.device.list.api.IDeviceListView;
import com.tuya.smart.homepage.device.list.base.IPullView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.uibizcomponents.homeRoomTab.TYHomeRoomTab;

import java.util.List;

/**
 * The base of the classic home list (manager.DeviceListPresenter): room pages in a pager under a
 * room tab bar, loaded by the home list presenter (homePresenter). What the presenter reports of a
 * load reaches the page that holds the list, when that page shows it (IDeviceListView).
 */
public abstract class RoomTabDeviceListView {
    public final ViewPager viewPager;
    public final TYHomeRoomTab roomTab;
    public DeviceListPresenter homePresenter;
    public IDeviceListView listView;

    public RoomTabDeviceListView(ViewPager viewPager, TYHomeRoomTab roomTab) {
        this.viewPager = viewPager;
        this.roomTab = roomTab;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TYHomeRoomTab getRoomTab() {
        return roomTab;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (roomTab != null) {
            roomTab.setViewPager(viewPager);
        }
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /** The page holding the pull-to-refresh; it is told of each load when it shows the list. */
    public void setPullView(IPullView pullView) {
        listView = pullView instanceof IDeviceListView ? (IDeviceListView) pullView : null;
    }

    /** The first load of the current home. */
    public void loadInitial() {
        homePresenter.loadCachedHomeData();
    }

    /** A pull refresh: loads the home again, with the load timeout. */
    public void refresh() {
        homePresenter.onRefresh();
    }

    /** Rebuilds the list from the home's cached data. */
    public void reload() {
        homePresenter.refreshHomeData();
    }

    public void onDestroy() {
        homePresenter.onDestroy();
    }

    public void loadStart() {
        if (listView != null) {
            listView.loadStart();
        }
    }

    public void loadFinish() {
        if (listView != null) {
            listView.loadFinish();
        }
    }

    public void showUpdateBt(boolean isShow) {
        if (listView != null) {
            listView.showUpdateBt(isShow);
        }
    }

    public void onRequestFailure(String errorCode, String errorMsg) {
        if (listView != null) {
            listView.onRequestFailure(errorCode, errorMsg);
        }
    }

    public void onNetworkStatusChange(boolean connected) {
        if (listView != null) {
            listView.onNetworkStatusChange(connected);
        }
    }

    public void showDeviceList(List<RoomUIBean> roomList, List<HomeItemUIBean> items) {
        if (listView != null) {
            listView.updateList(roomList, items);
        }
    }

    public void showEmptyState() {
        if (listView != null) {
            listView.checkEmptyState();
        }
    }

    public void hideEmptyState() {
    }
}
