/*
 * An EditText that pins a collapsed cursor to the end of its text. It also swallows any touch-down
 * that arrives within 500 ms of the previous one, so those rapid taps never reach default touch
 * handling.
 */
package com.tuya.smart.scene.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * @description <EditText 点击交互修复>
 */
public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed cursor moves; a range selection stays as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    /**
     * Time of the last ACTION_DOWN in milliseconds; 0 means none seen yet.
     */
    public long lastTouchTime = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();

            // 双击间隔为500ms
            if (currentTime - lastTouchTime < 500) {
                // 双击事件处理
                lastTouchTime = currentTime;
                // The time also updates on a swallowed tap. So downs at 0, 300 and 700 ms swallow
                // both later taps, because each gap is under 500.
                return true;
            } else {
                lastTouchTime = currentTime;
            }
        }
        return super.onTouchEvent(event);
    }
}
