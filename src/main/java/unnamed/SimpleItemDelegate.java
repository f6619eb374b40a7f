/*
 * Gives device list delegates a row that is nothing but a layout. Subclasses supply the layout id,
 * each view holder wraps a newly inflated copy of it, and binding does nothing, so the row shows
 * only the layout's static content.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.device.list.api.IDeviceListController;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class SimpleItemDelegate extends BaseDeviceListDelegate<IDeviceListController> {
    
    public SimpleItemDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> dataSet, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated with parent so it gets the right layout params, but it is not
        // attached; RecyclerView attaches the holder's view itself.
        View child = inflater.inflate(getLayoutId(), parent, false);
        return new ItemViewHolder(child);
    }

    /**
     * 获取布局id
     * @return 布局
     */
    public abstract int getLayoutId();

    /**
     * ItemViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * 构造方法
         * @param itemView 子view
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
