// Stand-in for the camera UI library's row with an icon and a red dot (outside library): tapped when
// clickable, with an arrow when asked, the dot while something new waits.
package com.tuya.smart.camera.uiview.adapter.item;

public class ClickAndIconWithRedDotItem extends NormaItem {
    public boolean clickable;
    public boolean showArrow;
    public int iconResId;
    public boolean showRedDot;

    public boolean isClickable() {
        return clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
