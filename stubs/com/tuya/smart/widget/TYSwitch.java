// Stand-in for the UI kit's on/off switch: the AppCompat switch.
package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class TYSwitch extends SwitchCompat {
    public TYSwitch(Context context) {
        super(context);
    }

    public TYSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
