// Stand-in for the photo-frame SDK's device API (native library; no caller uses a member).
package com.tuya.smart.photoframe.api;

public interface TuyaPhotoFrameInterface {
}
