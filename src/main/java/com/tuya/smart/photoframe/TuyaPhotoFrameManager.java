/*
 * Hands out the photo frame API object; each call to getPhotoFrame() creates a new implementation
 * instance, with no caching or shared state.
 */
package com.tuya.smart.photoframe;

import androidx.annotation.Keep;

import com.tuya.smart.photoframe.api.TuyaPhotoFrameInterface;

import unnamed.PhotoFrameImpl;

@Keep
public class TuyaPhotoFrameManager {
    private static final String TAG = "PhotoFrameManager";


    /**
     * 获取相框对象
     *
     * @return PhotoFrame object for Tuya APP
     */
    public static TuyaPhotoFrameInterface getPhotoFrame() {
        return new PhotoFrameImpl();
    }

}
