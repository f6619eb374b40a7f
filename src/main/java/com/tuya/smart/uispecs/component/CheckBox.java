package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/** The UI kit's check box: a platform check box under the kit's name. */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
