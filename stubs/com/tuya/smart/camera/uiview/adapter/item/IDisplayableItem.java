// Stand-in for the camera UI library's list-row contract (outside library): one row of a camera
// settings list, known by its id.
package com.tuya.smart.camera.uiview.adapter.item;

public interface IDisplayableItem<T> {
    String getId();

    /** Takes new values for the row; tells whether the row changed (a plain row keeps none). */
    default boolean updateValues(Object... params) {
        return false;
    }
}
