// Stand-in for the web container library's error overlay: a plain view that covers the page when
// it failed to load.
package com.tuyasmart.stencil.component.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class WebErrorView extends FrameLayout {
    public WebErrorView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}
