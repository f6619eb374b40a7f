// Stand-in for the security UI kit's wheel picker (outside code): a column of items in which one is
// selected; a tap selects an item, the selected one is drawn in the centre colour.
package com.tuya.security.ui.view.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends LinearLayout {
    private final List<String> items = new ArrayList<>();
    private int selected;
    private int centerColor = 0xFF000000;
    private int outerColor = 0xFF999999;
    private float textSize = 16f;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        selected = 0;
    }

    public void setCenterTextColor(int color) { centerColor = color; }
    public void setOuterTextColor(int color) { outerColor = color; }
    public void setTextSize(float size) { textSize = size; }

    public int getSelectedItem() {
        return selected;
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            refresh();
        }
    }

    public void refresh() {
        removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setTextSize(textSize);
            tv.setTextColor(i == selected ? centerColor : outerColor);
            final int index = i;
            tv.setOnClickListener(v -> setCurrentPosition(index));
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
