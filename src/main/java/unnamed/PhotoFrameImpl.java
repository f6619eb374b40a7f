package unnamed;

import com.tuya.smart.photoframe.api.TuyaPhotoFrameInterface;

/** The photo-frame object that TuyaPhotoFrameManager hands out. */
public class PhotoFrameImpl implements TuyaPhotoFrameInterface {
}
