// Stand-in for the camera UI library's switch row (outside library).
package com.tuya.smart.camera.uiview.adapter.item;

public class SwitchItem extends NormaItem {
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
