// Stand-in for the vendor SDK's data point access modes, as a schema's "mode" names them.
package com.tuya.smart.android.device.enums;

public enum ModeEnum {
    RW("rw"),
    RO("ro"),
    WR("wr");

    private final String type;

    ModeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
