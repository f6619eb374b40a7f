package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;

import java.util.ArrayList;

/** The camera settings hub's cloud requests. */
public class CameraSettingBusiness extends Business {

    /** Who shared this device with the user. */
    public void getShareInfo(String devId, Business.ResultListener<ShareInfoBean> listener) {
        asyncRequest(params("tuya.m.device.share.info.get", devId), ShareInfoBean.class, listener);
    }

    /** The state of the camera's 4G traffic plan ("status"). */
    public void getFreezeStatus(String devId, Business.ResultListener<JSONObject> listener) {
        asyncRequest(params("tuya.m.ipc.4g.traffic.status.get", devId), JSONObject.class, listener);
    }

    /** The third-party control services (voice assistants and the like). */
    public void getThirdControlList(Business.ResultListener<ArrayList<ThirdControlBean>> listener) {
        asyncArrayList(params("tuya.m.third.control.list", null), ThirdControlBean.class, listener);
    }

    /** Whether the camera can be set to its own access point ("businessResult"). */
    public void getModeApSupport(String devId, Business.ResultListener<JSONObject> listener) {
        asyncRequest(params("tuya.m.ipc.ap.mode.support", devId), JSONObject.class, listener);
    }

    public void removeDevice(String devId, Business.ResultListener<Boolean> listener) {
        asyncRequest(params("tuya.m.device.remove", devId), Boolean.class, listener);
    }

    private static ApiParams params(String apiName, String devId) {
        ApiParams params = new ApiParams(apiName, "1.0");
        if (devId != null) {
            params.putPostData("devId", devId);
        }
        params.setSessionRequire(true);
        return params;
    }
}
