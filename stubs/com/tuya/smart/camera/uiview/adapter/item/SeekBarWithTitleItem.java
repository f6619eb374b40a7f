// Stand-in for the camera UI library's titled slider row (outside library): a value within
// min..max in steps, shown with its unit.
package com.tuya.smart.camera.uiview.adapter.item;

import java.util.List;

public class SeekBarWithTitleItem extends NormaItem {
    public int value;
    public int max;
    public int min;
    public int step;
    public String unit;

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** The values the bar's positions stand for, position 0 first. */
    public List<String> values;

    public void setValues(List<String> values) {
        this.values = values;
    }
}
