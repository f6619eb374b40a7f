// Stand-in for the UI-spec library's seek bar content of a dialog: the range, step, unit and
// current value of a slider.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeSeekBarBean extends AbsContentTypeViewBean {
    private int min;
    private int max;
    private int step = 1;
    private int dragStep = 1;
    private int current;
    private String unit;
    private String targetUnit;
    private int scale;
    private int type;
    private boolean wiserTheme;
    private boolean showPercentText = true;
    private boolean revertMinMax;

    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public void setStep(int step) { this.step = step; }
    public int getStep() { return step; }
    /** The steps the slider moves by while dragged. */
    public void setDragStep(int dragStep) { this.dragStep = dragStep; }
    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public void setUnit(String unit) { this.unit = unit; }
    /** The unit the slider shows the value in, converted from unit. */
    public void setTargetUnit(String targetUnit) { this.targetUnit = targetUnit; }
    public void setScale(int scale) { this.scale = scale; }
    /** 0 plain, 2 percent, 3 percent1. */
    public void setType(int type) { this.type = type; }
    public void setWiserTheme(boolean wiserTheme) { this.wiserTheme = wiserTheme; }
    public void setShowPercentText(boolean showPercentText) { this.showPercentText = showPercentText; }
    /** The slider runs from max on the left to min on the right. */
    public void setRevertMinMax(boolean revertMinMax) { this.revertMinMax = revertMinMax; }
    public boolean isRevertMinMax() { return revertMinMax; }
}
