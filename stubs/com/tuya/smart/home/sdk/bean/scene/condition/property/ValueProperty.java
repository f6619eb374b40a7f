// Stand-in for the cloud SDK's value range of a condition kind (same fields as a value schema).
package com.tuya.smart.home.sdk.bean.scene.condition.property;

public class ValueProperty implements IProperty {
    private int min;
    private int max;
    private int step;
    private int scale;
    private String unit;

    public int getMin() { return min; }
    public int getMax() { return max; }
    public int getStep() { return step; }
    public int getScale() { return scale; }
    public String getUnit() { return unit; }
}
