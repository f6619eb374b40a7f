// Stand-in for the camera UI library's list-row contract (outside library): one row of a camera
// settings list, known by its id.
package com.tuya.smart.camera.uiview.adapter.item;

public interface IDisplayableItem<T> {
    String getId();
}
