// Stand-in for the doorbell panel's camera lock (outside library): a lock shown on the camera's
// panel, by name, and whether it stands unlocked.
package com.tuya.smart.ipc.camera.doorbellpanel.bean;

public class CameraLockBean {
    private String name;
    private boolean unLock;

    public String getName() { return name; }
    public boolean isUnLock() { return unLock; }
}
