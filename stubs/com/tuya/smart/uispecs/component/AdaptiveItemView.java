// Stand-in for the vendor UI-spec library's list item view: a text line showing its subtitle.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdaptiveItemView extends TextView {
    public AdaptiveItemView(Context context) {
        super(context);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitle(CharSequence subtitle) {
        setText(subtitle);
    }
}
