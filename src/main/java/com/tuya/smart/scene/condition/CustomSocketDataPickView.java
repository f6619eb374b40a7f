/*
 * Shows a number on six single-digit wheels with a unit label and one dot view, and implements
 * IValueView so a condition value can be written in and read back as an int. setDotShown decides
 * the layout: with the dot, all six wheels carry digits up to 999999; without it, the tens and
 * units wheels are hidden and the upper four carry digits up to 9999. setCurrentValue divides by
 * factor before splitting the digits, and getCurrentValue multiplies the recombined digits by it.
 * factor comes from scale in setDotShown, so setScale and setDotShown must run before a value is
 * set.
 */
package com.tuya.smart.scene.condition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.iview.IValueView;
import com.tuya.smart.uispecs.component.iview.UIFormatter;

import java.util.Locale;

import unnamed.Layouts;
import unnamed.ViewIds;

public class CustomSocketDataPickView extends LinearLayout implements IValueView {
    public Context context;
    public UIFormatter formatter;
    public NumberPicker hundredThousandsPicker;
    public NumberPicker tenThousandsPicker;
    public NumberPicker thousandsPicker;
    public NumberPicker hundredsPicker;
    public NumberPicker tensPicker;
    public NumberPicker unitsPicker;

    public TextView unitView;
    public View dotView;

    public int minValue;
    public int maxValue;

    public boolean dotShown = false;
    public int rawValue;
    public int scale;
    /**
     * Divisor on write and multiplier on read; stays 1 until setDotShown sets it.
     */
    public int factor = 1;

    public CustomSocketDataPickView(Context context) {
        this(context, null);
    }

    public CustomSocketDataPickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    /**
     * Same one-digit, 0 to 9 wheel setup as in CustomDataPickView; the empty change listener means
     * values are only collected by getCurrentValue.
     */
    public final void setupPicker(NumberPicker picker) {
        picker.setMinValue(0);
        picker.setMaxValue(9);
        picker.setValue(0);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%01d", value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {

            }
        });
    }

    /**
     * numberPicker1 is the hundred-thousands wheel, down to numberPicker6 as units, most
     * significant first.
     */
    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(Layouts.custom_socket_data_pick_view, this);
        hundredThousandsPicker = view.findViewById(ViewIds.numberPicker1);
        tenThousandsPicker = view.findViewById(ViewIds.numberPicker2);
        thousandsPicker = view.findViewById(ViewIds.numberPicker3);
        hundredsPicker = view.findViewById(ViewIds.numberPicker4);
        tensPicker = view.findViewById(ViewIds.numberPicker5);
        unitsPicker = view.findViewById(ViewIds.numberPicker6);
        unitView = view.findViewById(ViewIds.tv_unit);
        dotView = (View) view.findViewById(ViewIds.dot_view);

        setupPicker(hundredThousandsPicker);
        setupPicker(tenThousandsPicker);
        setupPicker(thousandsPicker);
        setupPicker(hundredsPicker);
        setupPicker(tensPicker);
        setupPicker(unitsPicker);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void setCurrentValue(int value) {
        rawValue = value / factor;
        // With the dot, e.g. factor 10 and value 1234560 give rawValue 123456, which sets the
        // wheels to 1 through 6 from hundred-thousands down to units; above 999999 every wheel
        // shows 9.
        if (dotShown) {
            if (rawValue > 999999) {
                unitsPicker.setValue(9);
                tensPicker.setValue(9);
                hundredsPicker.setValue(9);
                thousandsPicker.setValue(9);
                tenThousandsPicker.setValue(9);
                hundredThousandsPicker.setValue(9);

            } else {
                unitsPicker.setValue(rawValue % 10);
                tensPicker.setValue((rawValue / 10) % 10);
                hundredsPicker.setValue((rawValue / 100) % 10);
                thousandsPicker.setValue((rawValue / (10 * 100)) % 10);
                tenThousandsPicker.setValue((rawValue / (10 * 100 * 10)) % 10);
                hundredThousandsPicker.setValue((rawValue / (10 * 100 * 10 * 10)) % 10);
            }
        } else {
            // Without the dot the digits sit two places higher: hundredsPicker takes the ones
            // digit and hundredThousandsPicker the thousands digit, so rawValue 1234 shows 1, 2,
            // 3, 4. The tens and units wheels are not written, and they are hidden once
            // setDotShown(false) has run.
            if (rawValue > 9999) {

                hundredsPicker.setValue(9);
                thousandsPicker.setValue(9);
                tenThousandsPicker.setValue(9);
                hundredThousandsPicker.setValue(9);
            } else {

                hundredsPicker.setValue(rawValue % 10);
                thousandsPicker.setValue((rawValue / 10) % 10);
                tenThousandsPicker.setValue((rawValue / (10 * 10)) % 10);
                hundredThousandsPicker.setValue((rawValue / (10 * 10 * 10)) % 10);
            }
        }

    }

    public void setStep(int step) {

    }

    @Override
    public void setOnChangeListener(OnChangeListener onChangeListener) {

    }

    @Override
    public int getCurrentValue() {
        int currentValue;
        if (dotShown) {
            currentValue = 100000 * hundredThousandsPicker.getValue() +
                    10000 * tenThousandsPicker.getValue() +
                    1000 * thousandsPicker.getValue() +
                    100 * hundredsPicker.getValue() +
                    10 * tensPicker.getValue() +
                    1 * unitsPicker.getValue();
            currentValue = currentValue * factor;
        } else {
            // Weights 1000 down to 1 on the upper four wheels undo the two-place shift, and the
            // lower wheels are not read; wheels 1, 2, 3, 4 with factor 100 give 123400.
            currentValue = 1000 * hundredThousandsPicker.getValue() +
                    100 * tenThousandsPicker.getValue() +
                    10 * thousandsPicker.getValue() +
                    hundredsPicker.getValue();
            currentValue = currentValue * factor;
        }
        return currentValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setUnit(String unit) {
        unitView.setText(unit);
    }

    /**
     * The dot and the two lowest wheels are toggled together, so the visible wheels match the
     * digit count that setCurrentValue and getCurrentValue use for the same flag.
     */
    public void setDotShown(boolean shown) {
        dotShown = shown;
        this.dotView.setVisibility(dotShown ? VISIBLE : GONE);
        this.tensPicker.setVisibility(dotShown ? VISIBLE : GONE);
        this.unitsPicker.setVisibility(dotShown ? VISIBLE : GONE);

        double scalePow = Math.pow(10.0, scale);
        // Scale 0 gives factor 10 with the dot and 1 without; scale 3 gives 1000 / 10 = 100 with
        // the dot and 1000 without.
        if (scalePow <= 1) {
            factor = dotShown ? 10 : 1;
        } else {
            factor = (int) (dotShown ? scalePow / 10 : scalePow);
        }
        new StringBuilder().append("mFactor\uff1a").append(factor);
    }

    @Override
    public String getFormatString() {
        return null;
    }


    /**
     * Stored only; the wheels use the formatter from setupPicker.
     */
    public void setFormatter(UIFormatter formatter) {
        this.formatter = formatter;
    }

        /**
         * Read only by the next setDotShown call.
         */
        public void setScale(int scale) {
            this.scale = scale;
        }
}
