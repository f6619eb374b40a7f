package com.tuya.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A permission row's switch: shows whether the permission or radio is on; tapping it is left to its listener. */
public class SmartButton extends AppCompatTextView {

    public SmartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the on or off state. */
    public void setOpen(boolean open) {
        setSelected(open);
    }
}
