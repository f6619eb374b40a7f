// Stand-in for the UI-spec library's number picker content of a dialog: range, step, current
// index and whether the wheel wraps.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeNumberPickerBean extends AbsContentTypeViewBean {
    private int min;
    private int max;
    private int step = 1;
    private int current;
    private boolean wrapSelectorWheel;

    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public boolean isWrapSelectorWheel() { return wrapSelectorWheel; }
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) { this.wrapSelectorWheel = wrapSelectorWheel; }
}
