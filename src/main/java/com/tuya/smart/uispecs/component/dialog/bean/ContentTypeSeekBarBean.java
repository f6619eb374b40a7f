package com.tuya.smart.uispecs.component.dialog.bean;

/** Content of a seek-bar dialog page: range, step, current value and unit of a numeric dp. */
public class ContentTypeSeekBarBean {
    private int min;
    private int max;
    private int step;
    private int current;
    private String unit;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
