// Stand-in for the camera UI library's row with a value that opens a sub-page (outside library).
package com.tuya.smart.camera.uiview.adapter.item;

public class CheckClickItem extends NormaItem {
    public enum CHECK_STATUS {
        NONE
    }

    public String subTitle;
    public CHECK_STATUS status = CHECK_STATUS.NONE;
    public boolean clickable;

    public String getSubTitle() {
        return subTitle;
    }
}
