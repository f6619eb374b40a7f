// Stand-in for the vendor stencil library's AlarmDpBean: a data point a timer can set, with its value names.
package com.tuyasmart.stencil.bean;

import java.util.List;

public class AlarmDpBean {
    private int dpId;
    private String dpName;
    private List<String> rangeKeys;
    private List<String> rangeValues;

    public int getDpId() { return dpId; }
    public void setDpId(int dpId) { this.dpId = dpId; }
    public String getDpName() { return dpName; }
    public void setDpName(String dpName) { this.dpName = dpName; }
    public List<String> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<String> rangeKeys) { this.rangeKeys = rangeKeys; }
    public List<String> getRangeValues() { return rangeValues; }
    public void setRangeValues(List<String> rangeValues) { this.rangeValues = rangeValues; }
}
