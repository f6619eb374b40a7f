/*
 * Chooses each row's layout from its entity's item type. getDefaultItemViewType reads the type
 * from the data item, and onCreateDefaultViewHolder looks up the layout registered for that type
 * with addItemType and builds the holder from it. Types must be registered before holders are
 * created, because layoutIds stays null until the first addItemType call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.tuya.security.ui.base.adapter.BaseQuickAdapter;
import com.tuya.security.ui.base.adapter.BaseViewHolder;
import com.tuya.security.ui.base.adapter.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {


    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    public K onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, this.getLayoutId(viewType));
    }

    @Override
    public int getDefaultItemViewType(int position) {
        MultiItemEntity item = data.get(position);
        if (item != null) {
            return item.getItemType();
        }
        return -255;
    }

    public void addItemType(int type, @LayoutRes int layoutResId) {
        if (this.layoutIds == null) {
            this.layoutIds = new SparseIntArray();
        }

        this.layoutIds.put(type, layoutResId);
    }

    public final int getLayoutId(int viewType) {
        // A type that was never registered returns -404 instead of a layout id.
        return this.layoutIds.get(viewType, -404);
    }

    public SparseIntArray layoutIds;
}
