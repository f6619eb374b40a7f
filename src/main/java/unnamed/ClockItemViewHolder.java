package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;

public class ClockItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView dayTimeView;
    public TextView descView;
    public final OnItemClickListener itemClickListener;
    public final OnItemLongClickListener itemLongClickListener;
    public TextView openOffTimeView;
    public final View offlineView;
    public final TextView remarkView;
    public SwitchButton switchButton;

    public ClockItemViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
        this.openOffTimeView = (TextView) itemView.findViewById(R.id.tv_show_open_off_time);
        this.dayTimeView = (TextView) itemView.findViewById(R.id.tv_day_time);
        this.descView = (TextView) itemView.findViewById(R.id.tv_desc_dp);
        this.switchButton = (SwitchButton) itemView.findViewById(R.id.sb_open_clock_time);
        this.offlineView = itemView.findViewById(R.id.v_offline);
        // The overlay starts hidden but still holds its layout space.
        this.offlineView.setVisibility(View.INVISIBLE);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public TextView getDescView() {
        return this.descView;
    }

    public TextView getDayTimeView() {
        return this.dayTimeView;
    }

    public TextView getOpenOffTimeView() {
        return this.openOffTimeView;
    }

    public SwitchButton getSwitchButton() {
        return this.switchButton;
    }

    // The offline overlay is hidden while the device is online.
    public void setOnline(boolean online) {
        // Hiding uses INVISIBLE, not GONE, so the row's layout does not shift when status changes.
        this.offlineView.setVisibility(online ? View.INVISIBLE : View.VISIBLE);
    }

    public void setRemark(String remark) {
        // A null or empty remark sets the view to GONE, so it takes no space. Otherwise it is
        // shown with the text.
        if (TextUtils.isEmpty(remark)) {
            this.remarkView.setVisibility(View.GONE);
            return;
        }
        this.remarkView.setVisibility(View.VISIBLE);
        this.remarkView.setText(remark);
    }

    @Override
    public void onClick(View v) {
        // The tracker is notified before the listener here, but after it on long click.
        ViewTrackerAgent.onClick(v);
        if (this.itemClickListener != null) {
            // getAdapterPosition can be -1 while the item is being removed, and that value is
            // passed on unchecked.
            this.itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.itemLongClickListener != null) {
            this.itemLongClickListener.onItemLongClick(v, getAdapterPosition());
        }
        ViewTrackerAgent.onLongClick(v);
        // The long press is consumed when a long-click listener handled it, so the click listener
        // does not also fire when the finger lifts.
        return this.itemLongClickListener != null;
    }
}
