// Stand-in for the message library's list adapter of do-not-disturb periods: one row a period
// ("start - end" and its days); a tap or a long press goes to the listeners.
package com.tuya.smart.message.base.land.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class LandNodisturbAlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, DeviceAlarmNotDisturbVO vo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, DeviceAlarmNotDisturbVO vo, String name);
    }

    private final Context context;
    private final List<DeviceAlarmNotDisturbVO> items = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public LandNodisturbAlarmListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setData(List<DeviceAlarmNotDisturbVO> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceAlarmNotDisturbVO vo = items.get(position);
        String name = vo.getStartTime() + " - " + vo.getEndTime();
        StringBuilder days = new StringBuilder();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; vo.getLoops() != null && i < vo.getLoops().length() && i < 7; i++) {
            if (vo.getLoops().charAt(i) == '1') {
                days.append(days.length() == 0 ? "" : " ").append(weekdays[i + 1]);
            }
        }
        TextView row = (TextView) holder.itemView;
        row.setText(name + "\n" + days);
        row.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(holder.getAdapterPosition(), vo);
            }
        });
        row.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(holder.getAdapterPosition(), vo, name);
            }
            return true;
        });
    }
}
