/*
 * Adapter for a two-level list. Each row is a titled card for one ServiceBean, and inside it a
 * three-column grid driven by ServiceItemAdapter shows that group's SingleServiceBean items. The
 * click listener set here is passed to each row's inner adapter on bind, so grid taps report back
 * to the same listener the activity registered.
 */
package com.tuya.smart.personal_third_service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardShadowUtil;
import unnamed.ColorResources;
import unnamed.DimenResources;
import unnamed.IdResources2;
import unnamed.LayoutResources;
import unnamed.RecyclerGridDecoration;

public class WiserMoreServiceAdapter extends RecyclerView.Adapter<WiserMoreServiceAdapter.ServiceViewHolder> {
    /**
     * Starts as an empty list so getItemCount works before the first setServices call.
     */
    public List<ServiceBean> services = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    /**
     * Replaces the list reference without notifying; callers must call notifyDataSetChanged
     * afterwards, as the activity does.
     */
    public void setServices(List<ServiceBean> services) {
        this.services = services;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        holder.bind(position,services.get(position),itemClickListener);
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ServiceViewHolder.create(parent);
    }


    @Override
    public int getItemCount() {
        return services.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,SingleServiceBean bean);
    }

    /**
     * Each holder owns one inner adapter, created with the holder and reused across every bind.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView serviceList;
        public View contentView;
        public ServiceItemAdapter itemAdapter;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            titleView =  itemView.findViewById(IdResources2.tv_title);
            serviceList =  itemView.findViewById(IdResources2.recycler_service);
            contentView = itemView.findViewById(IdResources2.fl_content);
            Context context = itemView.getContext();
            // The card background and shadow are applied once when the holder is created, not on
            // each bind.
            CardShadowUtil.setShadowDrawable(contentView, Color.WHITE, context.getResources().getDimensionPixelOffset(DimenResources.dp_8), ContextCompat.getColor(context,ColorResources.personal_card_shadows),
                    context.getResources().getDimensionPixelOffset(DimenResources.dp_4),context.getResources().getDimensionPixelOffset(DimenResources.dp_0),context.getResources().getDimensionPixelOffset(DimenResources.dp_1));
            serviceList.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(),3));
            itemAdapter = new ServiceItemAdapter();
            serviceList.setAdapter(itemAdapter);
            serviceList.addItemDecoration(new RecyclerGridDecoration(itemView.getContext()));
        }

        public static ServiceViewHolder create(ViewGroup parent){
            return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    LayoutResources.personal_recycler_item_servcie,parent,false));
        }

        /**
         * Rebinding resets the inner listener and list and refreshes the whole grid, so a recycled
         * holder shows only the new group's items.
         */
        public void bind(int position, ServiceBean bean, OnItemClickListener listener) {
            titleView.setText(bean.getTitle());
            itemAdapter.setOnItemClickListener(listener);
            itemAdapter.setServices(bean.getList());
            itemAdapter.notifyDataSetChanged();
        }
    }
}
