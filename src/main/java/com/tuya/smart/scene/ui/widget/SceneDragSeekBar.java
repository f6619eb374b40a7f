/*
 * Compound view with three seek bar rows: number, brightness and temperature. setSeekType shows
 * one row and makes its bar currentSeekBar. Nearly every other setter and getter works on
 * currentSeekBar, so callers should choose the type first. Settings applied earlier stay on the
 * previous bar. The min and max labels show values passed through the optional UIFormatter, and
 * progress changes of the current bar go to the IValueView listener.
 */
package com.tuya.smart.scene.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.SeekBar;
import com.tuya.smart.uispecs.component.iview.IValueView;
import com.tuya.smart.uispecs.component.iview.UIFormatter;

import unnamed.IdRes4;
import unnamed.LayoutRes10;

public class SceneDragSeekBar extends LinearLayout implements IValueView {
    public Context context;
    public View tempRow;
    public SeekBar tempSeekBar;
    public View brightnessRow;
    public SeekBar brightnessSeekBar;
    public View numRow;
    public SeekBar numSeekBar;
    public TextView minLabel;
    public TextView maxLabel;
    public TextView openLabel;
    public TextView closeLabel;
    public SeekBar currentSeekBar;
    /**
     * When null, values are shown as plain decimal strings.
     */
    public UIFormatter formatter;

    public SceneDragSeekBar(Context context) {
        super(context);
        // No attributes are passed, and init does not read its attrs argument.
        init(context, null);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes10.scene_layout_ln_seekbar, this);
        tempRow = (View) findViewById(IdRes4.rl_temp);
        tempSeekBar = (SeekBar) findViewById(IdRes4.seek_temp);
        brightnessRow = (View) findViewById(IdRes4.rl_brightness);
        brightnessSeekBar = (SeekBar) findViewById(IdRes4.seek_brightness);
        numRow = (View) findViewById(IdRes4.rl_num);
        numSeekBar = (SeekBar) findViewById(IdRes4.seek_num);

        minLabel = (TextView) findViewById(IdRes4.tv_num_left);
        maxLabel = (TextView) findViewById(IdRes4.tv_num_right);
        closeLabel = (TextView) findViewById(IdRes4.tv_close);
        openLabel = (TextView) findViewById(IdRes4.tv_open);

        // Starts in number mode so currentSeekBar is set before any setter can run.
        setSeekType(0);
    }

    public void setProgressRange(int min, int max) {
        if (currentSeekBar != null) {
            currentSeekBar.r(min,max);
        }
    }

    public void refresh() {
        currentSeekBar.s();
    }

    public void release() {
        currentSeekBar.g();
    }

    @Override
    public int getCurrentValue() {
        return currentSeekBar.getProgress();
    }

    /**
     * Converts the int to its decimal string before formatting. For example, 25 reaches the
     * formatter as "25".
     */
    public final String formatValue(int value) {
        String strVal = String.valueOf(value);
        if (formatter != null) {
            return formatter.format(strVal);
        } else {
            return strVal;
        }
    }

    @Override
    public String getFormatString() {
        return formatValue(currentSeekBar.getProgress());
    }

    @Override
    public void setCurrentValue(int value) {
        currentSeekBar.q(value, true);
    }

    public void setFormatter(UIFormatter formatter) {
        this.formatter = formatter;
    }

    public void setIndicatorTextColor(int color) {
        if (currentSeekBar != null) {
            currentSeekBar.setIndicatorTextColor(color);
        }
    }

    public void setMaxValue(int max) {
        currentSeekBar.setMax(max);
        // The label is formatted at call time, so setFormatter must come before setMaxValue or
        // setMinValue to affect it.
        maxLabel.setText(formatValue(max));
    }

    public void setMinValue(int min) {
        currentSeekBar.setMin(min);
        minLabel.setText(formatValue(min));
    }

    @Override
    public void setOnChangeListener(final OnChangeListener listener) {
        // Sets the listener on the current bar only. If the type changes later, the new bar has no
        // listener.
        currentSeekBar.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTracking(SeekBar seekBar) {

            }

            @Override
            public void onStopTracking(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the progress value is forwarded. Tracking start and stop and the fromUser
                // flag are dropped.
                listener.Ib(progress);
            }
        });
    }

    public void setProgressTypeEnabled(boolean enable) {
        // Passing false does not restore type 0; only setSeekType resets it.
        if (enable) {
            currentSeekBar.setProgressType(1);
        }
    }

    public void setScale(int scale) {
        currentSeekBar.setScale(scale);
    }

    /**
     * Type 0 is number, 1 is brightness and 2 is temperature. Each case shows its own row and
     * hides the other two.
     */
    public void setSeekType(int type) {
        switch (type) {
            case 0:
                numRow.setVisibility(VISIBLE);
                brightnessRow.setVisibility(GONE);
                tempRow.setVisibility(GONE);
                currentSeekBar = numSeekBar;
                break;
            case 1:
                brightnessRow.setVisibility(VISIBLE);
                tempRow.setVisibility(GONE);
                numRow.setVisibility(GONE);
                currentSeekBar = brightnessSeekBar;
                break;
            case 2:
                tempRow.setVisibility(VISIBLE);
                numRow.setVisibility(GONE);
                brightnessRow.setVisibility(GONE);
                currentSeekBar = tempSeekBar;
                break;
            // An unknown type keeps the previous row and bar.
            default:
                break;
        }
        // Runs for every type, including default, so it undoes an earlier
        // setProgressTypeEnabled(true).
        currentSeekBar.setProgressType(0);
    }

    public void setShowOpenClose(boolean show) {
        // Both labels always share one visibility.
        openLabel.setVisibility(show ? VISIBLE : GONE);
        closeLabel.setVisibility(show ? VISIBLE : GONE);
    }

    public void setStep(int step) {
        currentSeekBar.setStep(step);
    }

    public void setTargetUinit(String unit) {
        currentSeekBar.setTargetUnit(unit);
    }

    public void setTrackColor(int color) {
        if (currentSeekBar!= null) {
            currentSeekBar.setTrackColor(color);
        }
    }

    public void setUnit(String unit) {
        currentSeekBar.setUnit(unit);
    }
}
