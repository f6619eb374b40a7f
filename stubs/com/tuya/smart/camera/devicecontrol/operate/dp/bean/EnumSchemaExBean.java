// Stand-in for the camera SDK's enum data-point schema (outside library): the values an enum data
// point takes, read from the schema's property JSON ({"type":"enum","range":[...]}).
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import java.util.ArrayList;
import java.util.List;

public class EnumSchemaExBean {
    public List<String> range = new ArrayList<>();

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
