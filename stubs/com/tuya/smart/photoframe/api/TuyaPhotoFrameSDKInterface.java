// Stand-in for the photo-frame SDK's API (native library; no caller uses a member).
package com.tuya.smart.photoframe.api;

public interface TuyaPhotoFrameSDKInterface {
}
