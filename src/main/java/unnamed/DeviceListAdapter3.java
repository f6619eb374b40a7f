package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home device list pager: one page per room tab, each page a list of that room's cards, built
 * by the current style's page factory.
 */
public class DeviceListAdapter3 extends TabPagerAdapter<RoomUIBean> {
    public final Activity activity;
    public final StyleHelper styleHelper;
    public BaseRoomListProvider provider;
    public final List<HomeItemUIBean> deviceList = new ArrayList<>();
    public int deviceCount;
    public final SparseArray<View> pageViews = new SparseArray<>();
    public RecyclerView.OnScrollListener scrollListener;

    public DeviceListAdapter3(Activity activity, StyleHelper styleHelper) {
        this.activity = activity;
        this.styleHelper = styleHelper;
        this.provider = styleHelper.getCurrentProvider();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RoomUIBean room = items.get(position);
        RecyclerView page = provider.createView(activity, 0, room);
        if (scrollListener != null) {
            page.addOnScrollListener(scrollListener);
        }
        container.addView(page);
        pageViews.put(position, page);
        fillRoom(room);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (pageViews.get(position) == object) {
            pageViews.remove(position);
        }
    }

    /** Pages are built again after every change of the rooms or the style. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /** Takes the rooms; true when they changed and the pages need building again. */
    public boolean updateRoomList(List<RoomUIBean> rooms) {
        boolean changed = updateItems(rooms);
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    /** Takes the cards; the room pages already built show them at once. */
    public void setDeviceList(List<HomeItemUIBean> devices) {
        deviceList.clear();
        deviceList.addAll(devices);
        for (RoomUIBean room : items) {
            fillRoom(room);
        }
    }

    public void setDeviceCount(int count) {
        deviceCount = count;
    }

    /** Hands the new cards to every room page that is built. */
    public void updateDeviceList(List<HomeItemUIBean> devices) {
        setDeviceList(devices);
    }

    public final void fillRoom(RoomUIBean room) {
        DelegateAdapter adapter = provider.adapterCache.get(room.getId());
        if (adapter != null) {
            adapter.setItems(HomeItemUtils.buildUiItems(new RoomDeviceFilter(room.getId()).roomDevices(deviceList), 0));
        }
    }

    public void setProvider(BaseRoomListProvider provider) {
        this.provider = provider;
        notifyDataSetChanged();
    }

    public View getItemView(int position) {
        return pageViews.get(position);
    }

    /** Whether the list (a room page) shows its first row, so a pull refreshes instead of scrolling. */
    public boolean isAtTop(View listView) {
        return listView == null || !listView.canScrollVertically(-1);
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void clear() {
        items.clear();
        deviceList.clear();
        pageViews.clear();
    }

    public void release() {
        clear();
        provider.adapterCache.clear();
    }
}
