// Stand-in for the device-control module's panel device bean: a device row of the linkage lists,
// keyed by its device id.
package com.tuya.smart.control.bean;

import java.util.Objects;

public class PanelDeviceBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PanelDeviceBean && Objects.equals(id, ((PanelDeviceBean) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
