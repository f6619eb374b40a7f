// Stand-in for the business library's parsed value data point (see ClientParseBean).
package com.tuya.smart.commonbiz.bean;

public class NumDpParseBean extends ClientParseBean.DpParseBean implements INumDpParseBean {
    private final int min;
    private final int max;
    private final int step;
    private final int scale;
    private final String unit;

    public NumDpParseBean(int min, int max, int step, int scale, String unit) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.scale = scale;
        this.unit = unit;
    }

    @Override public String getShowType() { return ""; }
    @Override public int getMax() { return max; }
    @Override public int getMin() { return min; }
    @Override public int getScale() { return scale; }
    @Override public int getStep() { return step; }
    @Override public String getUnit() { return unit; }
}
