// Stand-in for the web container library's loading overlay: a spinner over the page with the
// loading message below it (the text view of id ty_hb_loading_text).
package com.tuyasmart.stencil.component.webview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebWaitingView extends LinearLayout {
    public WebWaitingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setId(unnamed.R.id.ty_hb_loading_text);
        addView(text);
    }
}
