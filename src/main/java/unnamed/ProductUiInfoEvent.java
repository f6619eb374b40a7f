package unnamed;

import com.tuya.smart.sdk.bean.UiInfo;

/**
 * Event bus payload with a device's panel UI info as loaded from the cloud, applied to the device
 * whose id matches.
 */
public class ProductUiInfoEvent {
    public String devId;
    public UiInfo uiInfo;
}
