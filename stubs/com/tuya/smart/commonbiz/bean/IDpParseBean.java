// Stand-in for the business library's parsed data point (one dp of a device's schema, read for
// display and control): its id, type ("bool", "value", "enum", "string"), name, current value, and
// the dps JSON that sends a value.
package com.tuya.smart.commonbiz.bean;

public interface IDpParseBean {
    String getDpId();

    String getType();

    String getName();

    Object getCurDpValue();

    /** The dps JSON that the dp's default operation sends (for a bool dp: the toggled value). */
    String getDps();

    /** The dps JSON that sends the given value. */
    String getDps(Object value);

    void updateCurDpValue(Object value);
}
