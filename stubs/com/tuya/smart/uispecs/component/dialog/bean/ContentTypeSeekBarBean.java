// Stand-in for the UI-spec library's seek bar content of a dialog: the range, step, unit and
// current value of a slider.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeSeekBarBean extends AbsContentTypeViewBean {
    private int min;
    private int max;
    private int step = 1;
    private int current;
    private String unit;
    private int scale;
    private int type;

    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public void setStep(int step) { this.step = step; }
    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public void setUnit(String unit) { this.unit = unit; }
    public void setScale(int scale) { this.scale = scale; }
    /** 0 plain, 2 percent, 3 percent1. */
    public void setType(int type) { this.type = type; }
}
