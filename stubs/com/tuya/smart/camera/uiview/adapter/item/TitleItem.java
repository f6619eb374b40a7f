// Stand-in for the camera UI library's section title row (outside library).
package com.tuya.smart.camera.uiview.adapter.item;

public class TitleItem extends NormaItem {
}
