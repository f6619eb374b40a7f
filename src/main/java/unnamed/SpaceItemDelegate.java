/*
 * Adapter delegate that draws SpaceItem entries in the camera settings RecyclerView as an inflated
 * spacer layout. isForViewType claims a position only when its item is a SpaceItem. Binding does
 * nothing because the spacer shows no data.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.List;

/**
 * 间隔视图
 */
public class SpaceItemDelegate extends BaseItemDelegate<List<IDisplayableItem>> {
    public SpaceItemDelegate(Context context) {
        // The inflater comes from the constructor's context and is reused for every view holder.
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater inflater;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives correct layout params while leaving
        // attachment to RecyclerView.
        return new SpaceViewHolder(inflater.inflate(CameraLayoutIds.camera_recycle_item_space, parent, false));
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> iDisplayableItems, int position) {
        return iDisplayableItems.get(position) instanceof SpaceItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> iDisplayableItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {

    }


    /**
     * Holder exists only to wrap the spacer view; it keeps no child references.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
