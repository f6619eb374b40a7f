package com.tuya.smart.personal.base.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;
import java.util.List;

/** The time zone picker's list: one row a time zone, showing its name; a tap reports the row. */
public final class ChooseTimeZoneActivity {

    private ChooseTimeZoneActivity() {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class TimeZoneListAdapter extends RecyclerView.Adapter<TimeZoneListAdapter.Holder> {
        private final Context context;
        private final List<TimezoneeBean> data = new ArrayList<>();
        private OnItemClickListener listener;

        public TimeZoneListAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<TimezoneeBean> beans) {
            data.clear();
            if (beans != null) data.addAll(beans);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(0xFF22242C);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position).getName());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
