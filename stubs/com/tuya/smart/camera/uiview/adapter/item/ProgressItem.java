// Stand-in for the camera UI library's progress row (outside library): a bar at a percent with a
// line of text under it.
package com.tuya.smart.camera.uiview.adapter.item;

public class ProgressItem extends NormaItem {
    public int progress;
    public String text;
}
