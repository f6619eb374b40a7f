// Stand-in for the business library's parsed enum data point: its range, the display names in the
// same order, and the dps JSON that sends one range value.
package com.tuya.smart.commonbiz.bean;

import java.util.ArrayList;
import java.util.List;

public interface IEnumDpParseBean extends IDpParseBean {
    ArrayList<Object> getRangList();

    List<String> getDisplayNameList();

    String getDps(Object value);
}
