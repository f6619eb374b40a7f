// Stand-in for the UI kit's seek bar (outside library, not on Maven Central): the platform seek bar
// with the kit's colour setters, range, step and its progress listener. The kit's value popup is not
// rebuilt, so its text settings (unit, scale, colour, progress type) take no effect.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

public class SeekBar extends android.widget.SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTracking(SeekBar seekBar);

        void onStopTracking(SeekBar seekBar);
    }

    private int step = 1;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The range: min and max. */
    public void r(int min, int max) {
        setMin(min);
        setMax(max);
    }

    /** Redraws the bar. */
    public void s() {
        invalidate();
    }

    /** Releases the bar: no more progress is reported. */
    public void g() {
        setOnSeekBarChangeListener(null);
    }

    /** Sets the progress, moved to the nearest step. */
    public void q(int progress, boolean animate) {
        setProgress(getMin() + Math.round((progress - getMin()) / (float) step) * step, animate);
    }

    public void setStep(int step) {
        this.step = Math.max(1, step);
        setKeyProgressIncrement(this.step);
    }

    public void setProgressType(int type) {
    }

    public void setScale(int scale) {
    }

    public void setUnit(String unit) {
    }

    public void setTargetUnit(String unit) {
    }

    public void setIndicatorTextColor(int color) {
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(SeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStartTracking(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStopTracking(SeekBar.this);
            }
        });
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setRippleColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** The thumb's colour, and its colour while pressed. */
    public void setThumbColor(int color, int pressedColor) {
        setThumbTintList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, color}));
    }

    /** The kit shows the value in a popup over the thumb; the platform bar has none to show. */
    public void setIndicatorPopupEnabled(boolean enabled) {
    }
}
