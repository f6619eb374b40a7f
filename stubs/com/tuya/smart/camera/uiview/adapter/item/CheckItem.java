// Stand-in for the camera UI library's single-choice row (outside library).
package com.tuya.smart.camera.uiview.adapter.item;

public class CheckItem extends NormaItem {
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    /** The camera has not taken the checked value yet (it sleeps). */
    public boolean notSynchronized;

    public void setNotSynchronized(boolean notSynchronized) {
        this.notSynchronized = notSynchronized;
    }
}
