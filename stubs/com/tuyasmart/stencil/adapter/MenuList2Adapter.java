// Stand-in for the vendor UI kit's menu list adapter: one row a MenuBean (title, subtitle), with a
// switch for switch rows (switch mode 1 on, 2 off; 17 and 18 the same, locked). A tap on a row
// or a flip of its switch goes to the listeners. Each row carries its menu tag.
package com.tuyasmart.stencil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuList2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItem2ClickListener {
        void onItemClick(MenuBean menuBean);
    }

    public interface OnSwitchButtonCheckedListener {
        void onSwitchButtonChecked(MenuBean menuBean, boolean checked);
    }

    private final Context context;
    private final List<MenuBean> items = new ArrayList<>();
    private OnItem2ClickListener clickListener;
    private OnSwitchButtonCheckedListener switchListener;

    public MenuList2Adapter(Context context) {
        this.context = context;
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        clickListener = listener;
    }

    public void setOnSwitchButtonCheckedListener(OnSwitchButtonCheckedListener listener) {
        switchListener = listener;
    }

    public void setData(List<MenuBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new SwitchButton(context));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuBean item = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        row.setTag(item.getTag());
        TextView title = (TextView) row.getChildAt(0);
        title.setText(TextUtils.isEmpty(item.getSubTitle()) ? item.getTitle() : item.getTitle() + "\n" + item.getSubTitle());
        SwitchButton toggle = (SwitchButton) row.getChildAt(1);
        toggle.setOnCheckedChangeListener(null);
        int mode = item.getSwitchMode() & 0xF;
        toggle.setVisibility(mode == 1 || mode == 2 ? View.VISIBLE : View.GONE);
        toggle.setChecked(mode == 1);
        toggle.setEnabled(item.getSwitchMode() < 16);
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (switchListener != null) {
                switchListener.onSwitchButtonChecked(item, checked);
            }
        });
        row.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        });
    }
}
