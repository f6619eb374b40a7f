// Stand-in for the security UI kit's mode button (outside code): a round button for one mode (away, stay or
// disarm) with its name and a status line; it shows whether the mode is in force or counting down, and
// tells its listener the mode when tapped.
package com.tuya.security.ui.view.armedview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.sdk.security.enums.ModeType;

public class ArmedView extends LinearLayout {
    private final TextView title;
    private final TextView status;
    private final GradientDrawable shape = new GradientDrawable();
    private ModeType mode = ModeType.UNDEFINE;
    private OnArmedViewClickListener listener;

    public ArmedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        shape.setShape(GradientDrawable.OVAL);
        setBackground(shape);
        title = new TextView(context);
        status = new TextView(context);
        title.setGravity(Gravity.CENTER);
        status.setGravity(Gravity.CENTER);
        addView(title);
        addView(status);
        setActive(false);
        setOnClickListener(v -> {
            if (listener != null) listener.onArmedClick(mode);
        });
    }

    public void setMode(ModeType mode, CharSequence name) {
        this.mode = mode;
        title.setText(name);
    }

    public ModeType getMode() {
        return mode;
    }

    /** In force (filled blue, white text) or not (grey ring, dark text). */
    public void setActive(boolean active) {
        shape.setColor(active ? Color.parseColor("#1989FA") : Color.parseColor("#F2F3F5"));
        shape.setStroke(2, Color.parseColor("#BBBBBB"));
        int text = active ? Color.WHITE : Color.parseColor("#222222");
        title.setTextColor(text);
        status.setTextColor(text);
        setSelected(active);
    }

    public void setStatus(CharSequence text) {
        status.setText(text);
    }

    public CharSequence getStatus() {
        return status.getText();
    }

    public void setOnArmedClickListener(OnArmedViewClickListener listener) {
        this.listener = listener;
    }
}
