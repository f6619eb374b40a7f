// Stand-in for the camera UI library's single-choice row (outside library).
package com.tuya.smart.camera.uiview.adapter.item;

public class CheckItem extends NormaItem {
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
