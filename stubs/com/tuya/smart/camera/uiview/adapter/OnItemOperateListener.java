// Stand-in for the camera UI library's list-row listener (outside library): a row was tapped.
package com.tuya.smart.camera.uiview.adapter;

public interface OnItemOperateListener {
    void onClick(String id);
}
