// Stand-in for the doorbell panel's door lock: a lock of the doorbell's home, and whether the
// doorbell may unlock it.
package com.tuya.smart.ipc.camera.doorbellpanel.bean;

public class DoorLockBean {
    private String devId;
    private String name;
    private boolean bind;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isBind() { return bind; }
    public void setBind(boolean bind) { this.bind = bind; }
}
