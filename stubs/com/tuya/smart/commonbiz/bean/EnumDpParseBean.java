// Stand-in for the business library's parsed enum data point (see ClientParseBean): its range and
// the display names in the same order, which the app may replace.
package com.tuya.smart.commonbiz.bean;

import java.util.ArrayList;
import java.util.List;

public class EnumDpParseBean extends ClientParseBean.DpParseBean implements IEnumDpParseBean {
    private ArrayList<Object> rangList;
    private List<String> displayNameList;

    public EnumDpParseBean(ArrayList<Object> rangList, List<String> displayNameList) {
        this.rangList = rangList;
        this.displayNameList = displayNameList;
    }

    @Override public ArrayList<Object> getRangList() { return rangList; }
    public void setRangList(ArrayList<Object> rangList) { this.rangList = rangList; }
    @Override public List<String> getDisplayNameList() { return displayNameList; }
    public void setDisplayNameList(List<String> displayNameList) { this.displayNameList = displayNameList; }
}
