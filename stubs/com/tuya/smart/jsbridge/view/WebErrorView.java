// Stand-in for the vendor JS-bridge library's error view (outside code): a plain frame over the page,
// holding the layout's error content, retry and back views.
package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebErrorView extends FrameLayout {
    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
