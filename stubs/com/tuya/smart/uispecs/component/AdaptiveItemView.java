// Stand-in for the vendor UI-spec library's list item view: a text line showing its title and
// subtitle; read-only items are disabled (greyed and not tappable).
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdaptiveItemView extends TextView {
    private CharSequence title;
    private CharSequence subtitle;

    public AdaptiveItemView(Context context) {
        super(context);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(int titleRes) {
        title = getContext().getString(titleRes);
        show();
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        show();
    }

    public void showReadOnly() {
        setEnabled(false);
    }

    public void showEditable() {
        setEnabled(true);
    }

    private void show() {
        if (TextUtils.isEmpty(title)) {
            setText(subtitle);
        } else {
            setText(TextUtils.isEmpty(subtitle) ? title : title + "    " + subtitle);
        }
    }
}
