// Stand-in for the UI-spec library's light colour content of a dialog page: the colour now and its
// range.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBean extends AbsContentTypeViewBean {
    private int[] colorMax;
    private int[] colorMin;
    private float[] colorCurrent;

    public void setColorMax(int[] colorMax) { this.colorMax = colorMax; }
    public void setColorMin(int[] colorMin) { this.colorMin = colorMin; }
    public void setColorCurrent(float[] colorCurrent) { this.colorCurrent = colorCurrent; }
    public float[] getColorCurrent() { return colorCurrent; }
    public int[] getColorMax() { return colorMax; }
}
