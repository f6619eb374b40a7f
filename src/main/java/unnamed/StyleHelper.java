package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.device.list.api.IBaseDelegateController;
import com.tuya.smart.homepage.device.list.api.IDeviceListController;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.bean.IRoomUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The look of the home device list: its style (grid or list) is kept in the preferences, and each
 * style has its room page factory, whose card delegates report to the list presenter.
 */
public class StyleHelper {
    public static final String GRID_STYLE = "grid";
    public static final String LIST_STYLE = "list";
    public static final String STYLE_KEY = "homepage_device_list_style";

    public final IDeviceListController controller;
    public final BaseRoomListProvider gridProvider = new GridProvider();
    public final BaseRoomListProvider listProvider = new ListProvider();

    public StyleHelper(IDeviceListController controller) {
        this.controller = controller;
    }

    public String getCurrentStyle() {
        String style = KeyValueStore.getString(STYLE_KEY);
        return LIST_STYLE.equals(style) ? LIST_STYLE : GRID_STYLE;
    }

    /** The page factory of the current style. */
    public BaseRoomListProvider getCurrentProvider() {
        return LIST_STYLE.equals(getCurrentStyle()) ? listProvider : gridProvider;
    }

    /** The user picked the other style in the function menu: it is kept, and its page factory returned. */
    public BaseRoomListProvider getSelectedProvider() {
        KeyValueStore.putString(STYLE_KEY, LIST_STYLE.equals(getCurrentStyle()) ? GRID_STYLE : LIST_STYLE);
        return getCurrentProvider();
    }

    /** A room page's adapter: the device cards (classic rows or grid cards), then the empty-room item. */
    private DelegateAdapter pageAdapter(Context context, final boolean rows) {
        return new DelegateAdapter<IHomeUIItem>(context) {
            @NonNull
            @Override
            public List<BaseDeviceListDelegate<? extends IBaseDelegateController>> createDelegates(Context c, LayoutInflater inflater) {
                List<BaseDeviceListDelegate<? extends IBaseDelegateController>> list = new ArrayList<>();
                BaseDeviceListDelegate<IDeviceListController> cards = rows ? new DeviceListAdapter(inflater, c) : new WiserDeviceAdapter(inflater, c);
                cards.setController(controller);
                EmptyItemAdapter empty = new EmptyItemAdapter(inflater, c);
                empty.setController(controller);
                list.add(cards);
                list.add(empty);
                return list;
            }
        };
    }

    /** One card a row, the classic list cards (DeviceListAdapter). */
    public final class ListProvider extends BaseRoomListProvider {
        @Override
        public DelegateAdapter createAdapter(Context context, int type, IRoomUIBean bean) {
            return pageAdapter(context, true);
        }

        @Override
        public void configRecyclerView(RecyclerView recyclerView, DelegateAdapter adapter) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    /** Two cards a row; rows that are not cards (tips) take the whole row. */
    public final class GridProvider extends BaseRoomListProvider {
        @Override
        public DelegateAdapter createAdapter(Context context, int type, IRoomUIBean bean) {
            return pageAdapter(context, false);
        }

        @Override
        public void configRecyclerView(RecyclerView recyclerView, DelegateAdapter adapter) {
            GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<?> items = adapter.getItems();
                    return position < items.size() && items.get(position) instanceof HomeItemUIBean ? 1 : 2;
                }
            });
            recyclerView.setLayoutManager(manager);
        }
    }
}
