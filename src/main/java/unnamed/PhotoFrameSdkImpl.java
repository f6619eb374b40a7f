package unnamed;

import com.tuya.smart.photoframe.api.TuyaPhotoFrameSDKInterface;

/** The photo-frame SDK object; TuyaPhotoFrameSDKManager keeps the one instance here. */
public class PhotoFrameSdkImpl implements TuyaPhotoFrameSDKInterface {
    public static PhotoFrameSdkImpl instance;
}
