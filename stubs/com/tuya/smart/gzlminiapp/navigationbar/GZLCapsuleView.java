// Stand-in for the mini-app container's capsule (menu and close buttons) view (outside code).
package com.tuya.smart.gzlminiapp.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GZLCapsuleView extends LinearLayout {
    public GZLCapsuleView(Context context) {
        super(context);
    }

    public GZLCapsuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
