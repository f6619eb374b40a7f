// Stand-in for the business library's parsed device/group data (its dp schema read for display).
// The home list only passes it on; no member of it is called yet.
package com.tuya.smart.commonbiz.bean;

public interface IClientParseBean {
}
