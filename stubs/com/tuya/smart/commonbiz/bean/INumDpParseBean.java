// Stand-in for the business library's parsed value data point: its range, step, scale, unit and
// how it is shown ("countdown", "countdown1", "percent", "percent1" or other).
package com.tuya.smart.commonbiz.bean;

public interface INumDpParseBean extends IDpParseBean {
    String getShowType();

    int getMax();

    int getMin();

    int getScale();

    int getStep();

    String getUnit();
}
