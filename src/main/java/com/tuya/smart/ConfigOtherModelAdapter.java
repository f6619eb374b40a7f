/*
 * Turns a list of LinkModeBean entries into rows, each showing an icon, a title and a subtitle
 * chosen by the entry's connection type, and passes a tapped entry to the listener given at
 * construction. setLinkModes swaps the whole list and redraws every row. Each holder reads the
 * adapter's current list both when binding and when clicked, so a row and the entry it reports
 * come from the same list. All rows share one layout and one holder type.
 */
package com.tuya.smart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.extra.bean.LinkModeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectType;

/**
 * The raw adapter type means the framework hands back plain ViewHolders, which onBindViewHolder
 * casts to ItemViewHolder.
 */
public class ConfigOtherModelAdapter extends RecyclerView.Adapter {

    /**
     * Each adapter instance keeps its own click listener.
     */
    private OnItemClickListener itemClickListener;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 until setLinkModes is called.
     */
    private List<LinkModeBean>  linkModes = new ArrayList<>();

    /**
     * 监听Item的监听器
     */
    public interface OnItemClickListener {
        void onItemClick(LinkModeBean linkModeBean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders and always builds
        // an ItemViewHolder.
        bindItemHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // viewType is ignored, since every row uses the same layout.
         return createItemHolder(parent, viewType);

    }

    public ConfigOtherModelAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, and it must not be null because getItemCount
     * calls size() on it.
     */
    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes;
        notifyDataSetChanged();
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // parameters; RecyclerView adds the view itself.
        View view = inflater.inflate(com.tuya.smart.deviceconfig.R.layout.config_other_model_adapter_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return linkModes.size();
    }


    /**
     * A non-static inner class, so each holder reads the enclosing adapter's list, context and
     * listener directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView title;
        private TextView subtitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(com.tuya.smart.deviceconfig.R.id.iv_config_model);
            title = (TextView) itemView.findViewById(com.tuya.smart.deviceconfig.R.id.tv_config_model_title);
            subtitle = (TextView) itemView.findViewById(com.tuya.smart.deviceconfig.R.id.tv_config_model_subtitle);
            // The whole row is the click target, not just its icon or texts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tracker is notified of every tap, even when no listener is set.
            ViewTrackerAgent.onClick(v);
            if (itemClickListener != null) {
                // The position is read at tap time rather than stored at bind time, so it still
                // points to the right entry after items shift.
                int position = getAdapterPosition();
                LinkModeBean data = linkModes.get(position);
                itemClickListener.onItemClick(data);
            }
        }

        public void bind(int position) {
            LinkModeBean linkModeBean = linkModes.get(position);
            // The numeric mode is compared with each ConnectType's type in turn, and the first
            // match picks the icon and texts; a mode matching none of the five branches leaves the
            // three views as they were.
            int type = linkModeBean.getLinkMode();
            if (ConnectType.AP.getType() == type) {
                icon.setImageResource(com.tuya.smart.deviceconfig.R.drawable.config_wiser_ap_mode);
                title.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.sewiser_ap_mode_title));
                subtitle.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.sewiser_ap_mode_title_desc));
            } else if (ConnectType.QC.getType() == type) {
                icon.setImageResource(com.tuya.smart.deviceconfig.R.drawable.config_qrcode_mode);
                title.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.ipc_connect_qc));
                subtitle.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.ipc_connect_qc_txt));
            } else if (ConnectType.EZ.getType() == type) {
                icon.setImageResource(com.tuya.smart.deviceconfig.R.drawable.config_ez_mode);
                title.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.ipc_connect_ez));
                subtitle.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.ipc_connect_ez_txt));
            } else if (ConnectType.WN.getType() == type) {
                icon.setImageResource(com.tuya.smart.deviceconfig.R.drawable.config_wiser_wn_mode);
                title.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.sewiser_ethernet_mode_title));
                subtitle.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.sewiser_ethernet_mode_title_desc));
            } else if (ConnectType.BT.getType() == type) {
                icon.setImageResource(com.tuya.smart.deviceconfig.R.drawable.config_bluetooth_mode);
                title.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.ty_activator_connect_bluetooth));
                subtitle.setText(context.getResources().getString(com.tuya.smart.deviceconfig.R.string.ty_activator_connect_bluetooth_text));
            }
        }
    }

}
