// Stand-in for the UI kit's aligned text view: a platform TextView whose text sits at the start
// or in the middle.
package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AlignTextVIew extends TextView {

    public AlignTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOnLeft(boolean onLeft) {
        setGravity(onLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
    }
}
