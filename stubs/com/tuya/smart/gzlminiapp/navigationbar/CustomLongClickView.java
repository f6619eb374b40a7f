// Stand-in for the mini-app container's "more" button (outside code): an image that takes clicks
// and long clicks.
package com.tuya.smart.gzlminiapp.navigationbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomLongClickView extends AppCompatImageView {
    public CustomLongClickView(Context context) {
        super(context);
    }

    public CustomLongClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
