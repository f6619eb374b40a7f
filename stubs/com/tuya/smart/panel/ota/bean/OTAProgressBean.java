// Stand-in for the panel OTA library's upgrade progress of a device: percent done.
package com.tuya.smart.panel.ota.bean;

public class OTAProgressBean {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
