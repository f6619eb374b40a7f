// Stand-in for the vendor stencil library's AlarmDpBean: a data point a timer can set, with its value names.
package com.tuyasmart.stencil.bean;

import java.util.List;

public class AlarmDpBean {
    private String dpId;
    private String dpName;
    private List<Object> rangeKeys;
    private List<String> rangeValues;
    private int realSelected = -1;

    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getDpName() { return dpName; }
    public void setDpName(String dpName) { this.dpName = dpName; }
    public List<Object> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<Object> rangeKeys) { this.rangeKeys = rangeKeys; }
    public List<String> getRangeValues() { return rangeValues; }
    public void setRangeValues(List<String> rangeValues) { this.rangeValues = rangeValues; }
    /** The index of the range value the timer being edited sets, -1 when none. */
    public int getRealSelected() { return realSelected; }
    public void setRealSelected(int realSelected) { this.realSelected = realSelected; }
}
