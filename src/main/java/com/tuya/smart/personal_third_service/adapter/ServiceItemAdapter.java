package com.tuya.smart.personal_third_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The services of one group, a cell each: icon and title. The icon is a bundled drawable when one
 * has that name, else an image address.
 */
public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemAdapter.ItemViewHolder> {
    public List<SingleServiceBean> services = new ArrayList<>();
    public WiserMoreServiceAdapter.OnItemClickListener itemClickListener;

    public void setServices(List<SingleServiceBean> services) {
        this.services = services == null ? new ArrayList<>() : services;
    }

    public void setOnItemClickListener(WiserMoreServiceAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_recycler_item_single_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SingleServiceBean bean = services.get(position);
        holder.title.setText(bean.getTitle());
        String icon = bean.getIcon();
        int res = icon == null ? 0 : holder.itemView.getResources().getIdentifier(icon, "drawable", holder.itemView.getContext().getPackageName());
        if (res != 0) {
            holder.icon.setActualImageResource(res);
        } else {
            holder.icon.setImageURI(icon);
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView title;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sdv_service_icon);
            title = itemView.findViewById(R.id.tv_service_title);
        }
    }
}
