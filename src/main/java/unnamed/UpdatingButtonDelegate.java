/*
 * RecyclerView delegate for list items that are IntCounterValue: it inflates an updating-button
 * row and binds its title, progress and divider lines. isForViewType picks the rows;
 * onBindViewHolder casts both the holder and the item, so it depends on the adapter routing only
 * matching items here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class UpdatingButtonDelegate extends BaseItemDelegate<List<IDisplayableItem>> {

    public LayoutInflater inflater;

    public UpdatingButtonDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(CameraLayoutIds.camera_recycle_item_updating_btn, parent, false);
        return new UpdatingButtonHolder(v);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims a row only when its item is an IntCounterValue.
        return items.get(position) instanceof IntCounterValue;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((UpdatingButtonHolder)holder).bind((IntCounterValue) items.get(position));
    }

    public static class UpdatingButtonHolder extends RecyclerView.ViewHolder {

        public View dividerStart;
        public View dividerMid;
        public View dividerEnd;
        public TextView titleView;
        public ProgressBar progressBar;

        public UpdatingButtonHolder(@NonNull View itemView) {
            super(itemView);
            dividerStart = itemView.findViewById(CameraViewIds.menu_list_divider_start);
            dividerMid = itemView.findViewById(CameraViewIds.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(CameraViewIds.menu_list_divider_end);
            titleView = itemView.findViewById(CameraViewIds.menu_list_title);
            progressBar = itemView.findViewById(CameraViewIds.progressBar1);
        }

        /**
         * All dividers are hidden first because holders are reused, so lines left over from a
         * previous item would otherwise stay visible. START shows the start line, MIDDLE the
         * middle line, END both the middle and end lines, and any other position shows none.
         */
        public void bind(IntCounterValue item) {

            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (item.getPosition()) {
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                default:
            }

            titleView.setText(item.getTitle());
            // The progress bar gets the item's value unchanged.
            progressBar.setProgress(item.getProgress());
        }
    }
}
