package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean;

/** Firmware API calls of a home: the devices that have new firmware. */
public class OtaBusiness extends Business {

    public void getUpgradeDevList(String gid, ResultListener<UpgradeDevListBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.upgrade.home.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("gid", gid);
        asyncRequest(params, UpgradeDevListBean.class, listener);
    }

    public void checkDevsNewVersionInHome(String gid, ResultListener<UpgradeDevListBean> listener) {
        getUpgradeDevList(gid, listener);
    }
}
