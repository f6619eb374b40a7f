// Stand-in for the UI-spec library's answer of a light colour page: the picked point and value,
// each as HSV; for white light pages the brightness and colour temperature.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBackBean {
    private final float[] pointHSV;
    private final float[] valueHSV;
    private int brightness;
    private int temp;

    public ContentTypeLightBackBean(float[] pointHSV, float[] valueHSV) {
        this.pointHSV = pointHSV;
        this.valueHSV = valueHSV;
    }

    public ContentTypeLightBackBean(float[] pointHSV, float[] valueHSV, int brightness, int temp) {
        this(pointHSV, valueHSV);
        this.brightness = brightness;
        this.temp = temp;
    }

    public int getBrightness() { return brightness; }
    public int getTemp() { return temp; }

    public float[] getPointHSV() { return pointHSV; }
    public float[] getValueHSV() { return valueHSV; }
}
