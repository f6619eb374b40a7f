// Stand-in for the UI kit's list popover: one row a option (its name), a tap on a row is reported
// with the row's index and name.
package com.tuya.smart.widget.common.popover;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.CommonPopoverOption;

public class TYCommonListPopover extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(int index, String name);
    }

    private OnItemClickListener listener;

    public TYCommonListPopover(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<CommonPopoverOption> options) {
        removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            final String name = options.get(i).getName();
            TextView row = new TextView(getContext());
            row.setText(name);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(index, name);
                }
            });
            addView(row);
        }
    }
}
