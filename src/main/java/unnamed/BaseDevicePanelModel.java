package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Model base of a device's panel: the device it shows, looked up in the home SDK's cache when built. */
public class BaseDevicePanelModel extends BaseModel {
    public final String devId;
    public DeviceBean device;

    public BaseDevicePanelModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
        this.device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
