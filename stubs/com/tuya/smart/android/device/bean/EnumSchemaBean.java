// Stand-in for the vendor SDK's schema of an enum data point: the values it may take.
package com.tuya.smart.android.device.bean;

import java.util.List;

public class EnumSchemaBean {
    public List<String> range;

    public List<String> getRange() { return range; }
    public void setRange(List<String> range) { this.range = range; }
}
