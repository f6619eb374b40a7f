// Stand-in for the security UI kit's tag label (outside code): a small rounded "new" badge with its text.
package com.tuya.security.armed.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SecurityTagTextView extends TextView {
    public SecurityTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(16f);
        shape.setColor(Color.parseColor("#F8443B"));
        setBackground(shape);
        setTextColor(Color.WHITE);
        setPadding(8, 2, 8, 2);
    }
}
