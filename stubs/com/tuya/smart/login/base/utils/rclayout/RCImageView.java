// Stand-in for the rounded-corner image view of the log-in module's layout library: a plain
// ImageView (no corner clipping).
package com.tuya.smart.login.base.utils.rclayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RCImageView extends AppCompatImageView {
    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
