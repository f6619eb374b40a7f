package com.tuya.device.base.info.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of the device info menu: each shows its title and subtitle and reports clicks with its data. */
public class DevBaseInfoAdapter extends RecyclerView.Adapter<DevBaseInfoAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(IMenuBean bean);
    }

    public final Context context;
    public List<MenuBean> data = new ArrayList<>();
    public OnItemClickListener listener;

    public DevBaseInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MenuBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(32, 24, 32, 24);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final IMenuBean bean = data.get(position).getData();
        String sub = bean.getSubTitle();
        ((TextView) holder.itemView).setText(sub == null ? bean.getTitle() : bean.getTitle() + "\n" + sub);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
