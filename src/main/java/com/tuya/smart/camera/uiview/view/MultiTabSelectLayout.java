package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.utils.DensityUtil;

import unnamed.CameraIdRes;

/**
 * Choice of how many cameras a page of the multi-camera view shows: 4, 9 or 16. The chosen one is
 * blue with white text, the others light grey with dark text.
 */
public class MultiTabSelectLayout extends LinearLayout {

    private static final int[] MODES = {4, 9, 16};
    private static final int[] IDS = {CameraIdRes.multi_select_4, CameraIdRes.multi_select_9, CameraIdRes.multi_select_16};

    public MultiTabSelectLayout(Context context) {
        this(context, null);
    }

    public MultiTabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(8);
        for (int i = 0; i < MODES.length; i++) {
            TextView item = new TextView(context);
            item.setId(IDS[i]);
            item.setText(String.valueOf(MODES[i]));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            addView(item);
        }
        setSelectMode(4, false);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /** Marks the choice for mode (4, 9 or 16); there is no animation to run. */
    public void setSelectMode(int mode, boolean isAnim) {
        for (int i = 0; i < MODES.length; i++) {
            TextView item = findViewById(IDS[i]);
            boolean selected = MODES[i] == mode;
            item.setBackgroundColor(selected ? 0xFF1E88E5 : 0xFFEEEEEE);
            item.setTextColor(selected ? 0xFFFFFFFF : 0xFF212121);
        }
    }

    public void setEnable(boolean enable) {
        for (int id : IDS) {
            findViewById(id).setEnabled(enable);
            findViewById(id).setAlpha(enable ? 1.0f : 0.5f);
        }
    }
}
