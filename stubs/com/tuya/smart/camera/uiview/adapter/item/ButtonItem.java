// Stand-in for the camera UI library's button row (outside library): a titled button, bold or not,
// drawn in a colour.
package com.tuya.smart.camera.uiview.adapter.item;

public class ButtonItem extends NormaItem {
    public boolean bold;
    public int color;

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
