// Stand-in for the camera UI library's titled row (outside library): id, title and where the row
// sits in its group.
package com.tuya.smart.camera.uiview.adapter.item;

public class NormaItem implements IDisplayableItem<NormaItem> {
    public enum LOCATE {
        START, MIDDLE, END, SINGLE
    }

    public String id;
    public String title;
    public LOCATE locate;

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
