// Stand-in for the business library's parsed device/group data (its dp schema read for display).
// Its data points in schema order, and the one that the card's switch toggles.
package com.tuya.smart.commonbiz.bean;

import java.util.List;

public interface IClientParseBean {
    List<IDpParseBean> getDpParseBeanList();

    IDpParseBean getSwitchDpParseBean();
}
