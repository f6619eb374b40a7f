// Stand-in for the camera UI library's blank spacer row (outside library).
package com.tuya.smart.camera.uiview.adapter.item;

public class SpaceItem implements IDisplayableItem<SpaceItem> {
    @Override
    public String getId() {
        return "";
    }
}
