package unnamed;

import com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.check.ICheck;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Matches devices whose product declares the beacon capability. */
public class ProductCheck implements ICheck {
    @Override
    public boolean check(DeviceBean deviceBean) {
        return deviceBean != null && deviceBean.isBeacon();
    }
}
