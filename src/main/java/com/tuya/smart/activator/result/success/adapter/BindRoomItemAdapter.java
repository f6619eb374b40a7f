/*
 * Turns a list of RoomTagItem entries into clickable text tags inside a RecyclerView. Each item's
 * checked and enabled flags choose the tag's background drawable and text color. Taps on enabled
 * tags are passed on as row positions to an optional OnItemClickListener. updateItems swaps in a
 * new list and redraws every row.
 */
package com.tuya.smart.activator.result.success.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.reslut.R;
import com.tuya.smart.theme.TyTheme;

import java.util.List;

import unnamed.ResId;
import unnamed.RoomTagItem;
import unnamed.ResLayout;

/**
 * 绑定设备时添加到房间Item的适配器
 */
public class BindRoomItemAdapter extends RecyclerView.Adapter<BindRoomItemAdapter.BindRoomViewHolder> {

    public Context context;
    public List<RoomTagItem> items;
    public OnItemClickListener onItemClickListener;


    public BindRoomItemAdapter(Context context, List<RoomTagItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then forces every row to rebind.
     */
    public void updateItems(List<RoomTagItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BindRoomViewHolder holder, int position) {
        holder.tagView.setText(items.get(position).getName());
        // Checked wins over disabled: a checked item gets the highlighted style even when
        // isEnabled() is false.
        if (items.get(position).isChecked()) {
            holder.tagView.setBackgroundResource(R.drawable.config_bind_text_view_shape2);
            holder.tagView.setTextColor(TyTheme.INSTANCE.M1().getN1());
        } else {
            if (!items.get(position).isEnabled()) {
                holder.tagView.setBackgroundResource(R.drawable.config_bind_text_view_shape3_wiser);
                holder.tagView.setTextColor(Color.parseColor("#FFD9D9D9"));
            } else {
                holder.tagView.setBackgroundResource(R.drawable.config_bind_text_view_shape);
                holder.tagView.setTextColor(TyTheme.INSTANCE.B6().getN3());
            }
        }
        holder.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The position is captured when the row is bound and looked up again at tap time;
                // a disabled item swallows the tap without telling the listener.
                if (items.get(position).isEnabled() == false) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public BindRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item XML's root are not applied
        // against the RecyclerView.
        BindRoomViewHolder roomViewHolder =
                new BindRoomViewHolder(LayoutInflater.from(context).inflate(ResLayout.config_item_text_view, null));
        return roomViewHolder;
    }


    public class BindRoomViewHolder extends RecyclerView.ViewHolder {


        public TextView tagView;

        public BindRoomViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(ResId.tvTag);
        }
    }

    /**
     * The click handler reads this field at tap time, so a listener set after binding still
     * receives clicks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
