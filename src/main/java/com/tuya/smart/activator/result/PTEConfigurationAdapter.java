/*
 * Lists device configuration entries with name, icon and a configured or unconfigured status,
 * showing an arrow only on unconfigured rows, and reports row taps to an optional listener. The
 * list given to the constructor is used directly and changed in place by setItems, so it must be
 * non-null and modifiable.
 */
package com.tuya.smart.activator.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ResId;
import unnamed.ResLayout;
import unnamed.ResString;

public class PTEConfigurationAdapter extends RecyclerView.Adapter<PTEConfigurationAdapter.PTEConfigurationViewHolder> {

    public final List<DevConfigFacadeBean> items;
    public final Context context;

    public PTEConfigurationAdapter(Context context, List<DevConfigFacadeBean> items) {
        this.context = context;
        this.items = items;
    }

    public OnItemOnClickListener listener;

    private void dispatchClick(DevConfigFacadeBean item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    /**
     * Without the identity check, clear would empty the list before addAll copied from that same
     * list. A null argument just empties it. No change notification is sent, so the caller must
     * refresh the adapter.
     */
    public void setItems(List<DevConfigFacadeBean> items) {
        if (items == this.items) {
            return;
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PTEConfigurationViewHolder holder, int position) {
        DevConfigFacadeBean devCon = items.get(position);
        holder.nameView.setText(devCon.getName());
        holder.iconView.setImageURI(devCon.getIconUrl());

        // type 1 means the device is already configured
        if (devCon.getType() == 1) {
            holder.statusView.setText(context.getString(ResString.wiser_powertag_configured));
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.statusView.setText(context.getString(ResString.wiser_powertag_unconfigured));
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        // The listener field is read on each tap, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(v -> dispatchClick(devCon, v));

    }

    @NotNull
    @Override
    public PTEConfigurationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResLayout.item_wiser_powertag_configuration, parent, false);
        return new PTEConfigurationViewHolder(view);
    }

    /**
     * Static, so it holds no link to the adapter; it only caches the four views found in the item
     * layout.
     */
    public static class PTEConfigurationViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView iconView;
        public final TextView nameView;
        public final TextView statusView;
        public final ImageView arrowView;


        public PTEConfigurationViewHolder(View view) {
            super(view);
            iconView = view.findViewById(ResId.iv_devs_icon);
            nameView = view.findViewById(ResId.tv_dev_name);
            statusView = view.findViewById(ResId.tv_dev_status);
            arrowView = view.findViewById(ResId.iv_arrow);
        }
    }

    /**
     * Passing null stops taps from being reported, since dispatchClick checks for it.
     */
    public void setOnItemClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(DevConfigFacadeBean item);
    }

}
