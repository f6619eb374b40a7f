/*
 * Creates one RecyclerView per room for the home-page device list and keeps each room's adapter in
 * adapterCache under the room bean's id. createView inflates and tags the list, gets an adapter
 * from createAdapter, hands both to configRecyclerView and only then attaches the adapter.
 */
package unnamed;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tuya.smart.homepage.device.list.api.IRoomItemProvider;
import com.tuya.smart.homepage.device.list.base.base.recyclerview.IRecyclerViewSetting;
import com.tuya.smart.homepage.view.bean.IRoomUIBean;

public abstract class BaseRoomListProvider implements IRoomItemProvider<RecyclerView>, IRecyclerViewSetting {
    /**
     * Keyed by room id; another createView for the same id replaces the earlier adapter.
     */
    public final LongSparseArray<DelegateAdapter> adapterCache = new LongSparseArray<>();
    
    @Override
    public String getName() {
        // The concrete subclass's simple name, also used as the view tag.
        return this.getClass().getSimpleName();
    }

    public RecyclerView createView(Context context, int type, IRoomUIBean bean) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(LayoutRes6.homepage_device_list_layout, null);
        recyclerView.setContentDescription(context.getString(StringRes3.auto_test_homepage_devicelist));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setTag(this.getName());
        DelegateAdapter adapter = createAdapter(context, type, bean);
        adapterCache.put(bean.getId(), adapter);
        configRecyclerView(recyclerView, adapter);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
