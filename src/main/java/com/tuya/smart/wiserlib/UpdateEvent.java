/*
 * Single callback receiving a CoverUpdateModel that carries a type and a map.
 */
package com.tuya.smart.wiserlib;

public interface UpdateEvent {
    void onEventMainThread(CoverUpdateModel model);
}
