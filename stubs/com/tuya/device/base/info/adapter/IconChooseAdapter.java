// Stand-in for the device-info module's icon grid: a set's title fills a row, each icon takes one
// column. Icons are not fetched: each shows as a plain square, described by its address; a tap
// hands the address to the item click listener.
package com.tuya.device.base.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.device.base.info.bean.ChooseIconGridData;

import java.util.ArrayList;
import java.util.List;

public class IconChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int COLUMNS = 5;
    private final Context context;
    private List<ChooseIconGridData> data = new ArrayList<>();
    private ItemClickListener listener;

    public IconChooseAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ChooseIconGridData> data) {
        this.data = data == null ? new ArrayList<ChooseIconGridData>() : data;
        notifyDataSetChanged();
    }

    public int getSpanSize(int position) {
        return data.get(position).getType() == ChooseIconGridData.TYPE_TITLE ? COLUMNS : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        View view;
        if (viewType == ChooseIconGridData.TYPE_TITLE) {
            view = new TextView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = new ImageView(context);
            view.setBackgroundColor(Color.LTGRAY);
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChooseIconGridData item = data.get(position);
        if (item.getType() == ChooseIconGridData.TYPE_TITLE) {
            ((TextView) holder.itemView).setText(item.getText());
            return;
        }
        holder.itemView.setContentDescription(item.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getText());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemClickListener {
        void onItemClick(String iconName);
    }
}
