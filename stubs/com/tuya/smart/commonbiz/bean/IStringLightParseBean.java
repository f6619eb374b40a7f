// Stand-in for the business library's parsed light colour (string) data point: its colour range
// and value, and the colour string sent for a picked HSV point and value.
package com.tuya.smart.commonbiz.bean;

public interface IStringLightParseBean extends IDpParseBean {
    String getStringColorHSV(float[] pointHSV, float[] valueHSV);

    LightData getLightData();

    interface LightData {
        int[] getColorMax();

        int[] getColorMin();

        float[] getColorCurrent();

        boolean isNewColorData();
    }
}
