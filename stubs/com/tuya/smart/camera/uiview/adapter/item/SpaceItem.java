// Stand-in for the camera UI library's blank spacer row (outside library).
package com.tuya.smart.camera.uiview.adapter.item;

public class SpaceItem implements IDisplayableItem<SpaceItem> {
    /** The gap's height (dp); 0 leaves the list's default gap. */
    public int height;

    public SpaceItem() {
    }

    public SpaceItem(int height) {
        this.height = height;
    }

    @Override
    public String getId() {
        return "";
    }
}
