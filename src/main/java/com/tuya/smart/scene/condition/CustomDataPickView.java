/*
 * Shows a number as a row of single-digit wheels beside a unit label and dot views, and implements
 * IValueView so a scene condition value can be written in and read back as an int. setCurrentValue
 * divides the input by factor and spreads the decimal digits over the wheels, and getCurrentValue
 * multiplies the recombined digits by factor. When the day or month flag on
 * ElectricityScaleHelper.instance is set, the units wheel is hidden and four wheels show values up
 * to 9999; otherwise five wheels show values up to 99999. factor comes from setDotShown, which
 * reads scale, so call setScale, then setDotShown, before setting a value.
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

import unnamed.ElectricityScaleHelper;
import unnamed.Layouts;
import unnamed.ViewIds;

public class CustomDataPickView extends LinearLayout implements IValueView {
    public Context context;
    public UIFormatter formatter;
    public NumberPicker tenThousandsPicker;
    public NumberPicker thousandsPicker;
    public NumberPicker hundredsPicker;
    public NumberPicker tensPicker;
    public NumberPicker unitsPicker;

    public TextView unitView;
    public View dotView, lastDotView;

    public int minValue;
    public int maxValue;
    public boolean dotShown = false;
    public int rawValue;
    public int scale;
    /**
     * Divisor on write and multiplier on read, 1 until setDotShown recomputes it; digits below it
     * are lost, e.g. factor 100 turns 12345 into rawValue 123, which reads back as 12300.
     */
    public int factor = 1;


    public CustomDataPickView(Context context) {
        this(context, null);
    }

    public CustomDataPickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Turns a wheel into one decimal digit, 0 to 9, starting at 0 and formatted with Locale.US;
     * its change listener does nothing, so the value is only collected when getCurrentValue reads
     * the wheels.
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
     * Runs from the constructor and binds the wheels from most to least significant, numberPicker1
     * as the ten-thousands wheel through numberPicker5 as units, then gives each the same digit
     * setup.
     */
    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(Layouts.custom_data_pick_view, this);
        tenThousandsPicker = view.findViewById(ViewIds.numberPicker1);
        thousandsPicker = view.findViewById(ViewIds.numberPicker2);
        hundredsPicker = view.findViewById(ViewIds.numberPicker3);
        tensPicker = view.findViewById(ViewIds.numberPicker4);
        unitsPicker = view.findViewById(ViewIds.numberPicker5);
        unitView = view.findViewById(ViewIds.tv_unit);
        dotView = (View) view.findViewById(ViewIds.dot_view);
        lastDotView = (View) view.findViewById(ViewIds.dot_view_last);

        setupPicker(tenThousandsPicker);
        setupPicker(thousandsPicker);
        setupPicker(hundredsPicker);
        setupPicker(tensPicker);
        setupPicker(unitsPicker);
    }

    /**
     * Stored for getMinValue only; setCurrentValue limits values to its own digit range, not to
     * this.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The day flag is tested before the month flag, in the same order as getCurrentValue, so while
     * the scene stays the same a value is read back with the same layout it was written in.
     */
    @Override
    public void setCurrentValue(int value) {
        if (ElectricityScaleHelper.instance.isDayScene()) {
            setPTEDailyEleValue(value);
        } else if (ElectricityScaleHelper.instance.isMonthScene()) {
            setPTEMonthlyEle(value);
        } else {
            setCommonValue(value);
        }
    }

    /**
     * Four-wheel layout shifted one place up: tensPicker takes the ones digit and
     * tenThousandsPicker the thousands digit, and the units wheel is hidden. Negative input shows
     * 0000 and anything above 9999 shows 9999; e.g. rawValue 5678 sets the wheels to 5, 6, 7, 8.
     */
    private void setPTEMonthlyEle(int value) {
        rawValue = value / factor;

        unitsPicker.setVisibility(GONE);
        if (rawValue > 9999 || rawValue < 0) {
            if (rawValue < 0) {
                tensPicker.setValue(0);
                hundredsPicker.setValue(0);
                thousandsPicker.setValue(0);
                tenThousandsPicker.setValue(0);
            } else {
                tensPicker.setValue(9);
                hundredsPicker.setValue(9);
                thousandsPicker.setValue(9);
                tenThousandsPicker.setValue(9);
            }
        } else {
            tensPicker.setValue(rawValue % 10);
            hundredsPicker.setValue((rawValue / 10) % 10);
            thousandsPicker.setValue((rawValue / 100) % 10);
            tenThousandsPicker.setValue((rawValue / (10 * 100)) % 10);
        }
    }

    /**
     * Same mapping and saturation as the monthly case; in the day scene setDotShown fixes factor
     * at 100, so value 123456 gives rawValue 1234 and wheels 1, 2, 3, 4.
     */
    private void setPTEDailyEleValue(int value) {
        rawValue = value / factor;

        unitsPicker.setVisibility(GONE);
        if (rawValue > 9999 || rawValue < 0) {
            if (rawValue < 0) {
                tensPicker.setValue(0);
                hundredsPicker.setValue(0);
                thousandsPicker.setValue(0);
                tenThousandsPicker.setValue(0);
            } else {
                tensPicker.setValue(9);
                hundredsPicker.setValue(9);
                thousandsPicker.setValue(9);
                tenThousandsPicker.setValue(9);
            }
        } else {
            tensPicker.setValue(rawValue % 10);
            hundredsPicker.setValue((rawValue / 10) % 10);
            thousandsPicker.setValue((rawValue / 100) % 10);
            tenThousandsPicker.setValue((rawValue / (10 * 100)) % 10);
        }
    }

    /**
     * Overwrites the shared factor with 1, then drops the last decimal digit before the four-wheel
     * mapping: value 56789 gives rawValue 5678.
     */
    private void setPTETotalPowerValue(int value) {

        factor = 1;

        rawValue = (value / 10) / factor;

        unitsPicker.setVisibility(GONE);

        if (rawValue > 9999 || rawValue < 0) {
            if (rawValue < 0) {
                tensPicker.setValue(0);
                hundredsPicker.setValue(0);
                thousandsPicker.setValue(0);
                tenThousandsPicker.setValue(0);
            } else {
                tensPicker.setValue(9);
                hundredsPicker.setValue(9);
                thousandsPicker.setValue(9);
                tenThousandsPicker.setValue(9);
            }
        } else {
            tensPicker.setValue(rawValue % 10);
            hundredsPicker.setValue((rawValue / 10) % 10);
            thousandsPicker.setValue((rawValue / 100) % 10);
            tenThousandsPicker.setValue((rawValue / (10 * 100)) % 10);
        }
    }

    /**
     * Uses all five wheels for 0 to 99999, showing all zeros below that range and all nines above
     * it; e.g. factor 10 and value 123450 give rawValue 12345, which sets the wheels to 1 through
     * 5 from ten-thousands down to units.
     */
    private void setCommonValue(int value) {
        rawValue = value / factor;
        if (rawValue > 99999 || rawValue < 0) {
            if (rawValue < 0) {
                unitsPicker.setValue(0);
                tensPicker.setValue(0);
                hundredsPicker.setValue(0);
                thousandsPicker.setValue(0);
                tenThousandsPicker.setValue(0);
            } else {
                unitsPicker.setValue(9);
                tensPicker.setValue(9);
                hundredsPicker.setValue(9);
                thousandsPicker.setValue(9);
                tenThousandsPicker.setValue(9);
            }
        } else {
            unitsPicker.setValue(rawValue % 10);
            tensPicker.setValue((rawValue / 10) % 10);
            hundredsPicker.setValue((rawValue / 100) % 10);
            thousandsPicker.setValue((rawValue / (10 * 100)) % 10);
            tenThousandsPicker.setValue((rawValue / (10 * 100 * 10)) % 10);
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
        // daily and monthly electricity scenes only use the first four pickers
        if (ElectricityScaleHelper.instance.isDayScene()) {
            // Weights start at 1000 on tenThousandsPicker to undo the one-place shift used by the
            // four-wheel writers; wheels 1, 2, 3, 4 with the day factor of 100 give 123400.
            currentValue = 1000 * tenThousandsPicker.getValue() +
                    100 * thousandsPicker.getValue() +
                    10 * hundredsPicker.getValue() +
                    tensPicker.getValue();
            currentValue = currentValue * factor;
        } else if (ElectricityScaleHelper.instance.isMonthScene()) {
            currentValue = 1000 * tenThousandsPicker.getValue() +
                    100 * thousandsPicker.getValue() +
                    10 * hundredsPicker.getValue() +
                    tensPicker.getValue();
            currentValue = currentValue * factor;
        } else {
            currentValue = 10000 * tenThousandsPicker.getValue() +
                    1000 * thousandsPicker.getValue() +
                    100 * hundredsPicker.getValue() +
                    10 * tensPicker.getValue() +
                    unitsPicker.getValue();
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
     * The dot view follows the argument, but factor is also recomputed here from scale and the
     * scene flags, and this is the only public method that changes factor, so it must run after
     * setScale and before any value is set.
     */
    public void setDotShown(boolean shown) {
        dotShown = shown;
        this.dotView.setVisibility(dotShown ? VISIBLE : GONE);
        // The last dot is shown only in the day scene, whatever the argument.
        this.lastDotView.setVisibility(
                ElectricityScaleHelper.instance.isDayScene()
                        ? VISIBLE
                        : GONE
        );

        double scalePow = Math.pow(10.0, scale);
        if (ElectricityScaleHelper.instance.isDayScene()) {
            factor = 100;
            return;
        } else if (ElectricityScaleHelper.instance.isMonthScene()) {
            factor = (int) scalePow;
            return;
        }
        // Outside the day and month scenes, scale 0 gives factor 1000 with the dot and 1 without,
        // and scale 5 gives 100 with the dot and 100000 without; scale 2 with the dot gives 100 /
        // 1000, which truncates to 0 and is lifted to 1 by Math.max.
        if (scalePow <= 1) {
            factor = dotShown ? 1000 : 1;
        } else {
            factor = Math.max(1, (int) (dotShown ? scalePow / 1000 : scalePow));
        }
        new StringBuilder().append("mFactor\uff1a").append(factor);
    }

    @Override
    public String getFormatString() {
        return null;
    }

    /**
     * Stored only; the wheels keep the one-digit formatter from setupPicker.
     */
    public void setFormatter(UIFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Has no effect on factor until the next setDotShown call.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }
}
