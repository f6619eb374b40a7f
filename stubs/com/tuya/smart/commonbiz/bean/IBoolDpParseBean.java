// Stand-in for the business library's parsed bool data point.
package com.tuya.smart.commonbiz.bean;

public interface IBoolDpParseBean extends IDpParseBean {
}
