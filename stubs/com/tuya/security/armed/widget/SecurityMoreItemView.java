// Stand-in for the security UI kit's settings row (outside code): its title (android:text), an optional tag
// on the right and an arrow.
package com.tuya.security.armed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SecurityMoreItemView extends LinearLayout {
    private final TextView tag;

    public SecurityMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        a.recycle();
        title.setTextColor(Color.parseColor("#222222"));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tag = new TextView(context);
        tag.setTextColor(Color.parseColor("#F8443B"));
        tag.setVisibility(GONE);
        addView(tag);
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        addView(arrow);
    }

    /** Shows the tag text, or hides the tag for null. */
    public void setTagStr(String text) {
        tag.setText(text);
        tag.setVisibility(text == null ? GONE : VISIBLE);
    }

}
