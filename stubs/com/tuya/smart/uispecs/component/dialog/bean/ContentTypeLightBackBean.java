// Stand-in for the UI-spec library's answer of a light colour page: the picked point and value,
// each as HSV.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBackBean {
    private final float[] pointHSV;
    private final float[] valueHSV;

    public ContentTypeLightBackBean(float[] pointHSV, float[] valueHSV) {
        this.pointHSV = pointHSV;
        this.valueHSV = valueHSV;
    }

    public float[] getPointHSV() { return pointHSV; }
    public float[] getValueHSV() { return valueHSV; }
}
