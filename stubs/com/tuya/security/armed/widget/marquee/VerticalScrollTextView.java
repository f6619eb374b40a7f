// Stand-in for the security UI kit's vertical marquee (outside code): shows the lines of its data source
// one at a time, moving to the next every few seconds while it scrolls.
package com.tuya.security.armed.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {
    private static final long STEP_MS = 3000;
    private final List<String> lines = new ArrayList<>();
    private int index;
    private boolean scrolling;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || lines.isEmpty()) return;
            index = (index + 1) % lines.size();
            showCurrent();
            postDelayed(this, STEP_MS);
        }
    };

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(List<String> data) {
        lines.clear();
        if (data != null) lines.addAll(data);
        if (index >= lines.size()) index = 0;
        showCurrent();
    }

    public void startScroll() {
        if (scrolling) return;
        scrolling = true;
        postDelayed(step, STEP_MS);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(step);
    }

    /** Back to the first line, without scrolling. */
    public void resetScroll() {
        stopScroll();
        index = 0;
        showCurrent();
    }

    public void restartScroll() {
        resetScroll();
        startScroll();
    }

    private void showCurrent() {
        setText(lines.isEmpty() ? "" : lines.get(index));
    }
}
