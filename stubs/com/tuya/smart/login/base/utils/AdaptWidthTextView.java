// Stand-in for the log-in module's title text view that fits its text to the width: a plain text view.
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AdaptWidthTextView extends AppCompatTextView {
    public AdaptWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
