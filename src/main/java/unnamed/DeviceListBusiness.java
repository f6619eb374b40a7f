package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.message.base.bean.line.LinePushDeviceBean;

import java.util.List;

/**
 * LINE Notify requests of the logged-in user: the binding of the app's LINE channel (its business
 * key) and the devices whose alerts are forwarded to LINE.
 */
public class DeviceListBusiness extends Business {
    /** Whether LINE Notify is bound; with checkToken the cloud first checks the LINE token is still valid. */
    public void queryLineStatus(String businessKey, boolean checkToken, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.line.notify.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("businessKey", businessKey);
        apiParams.putPostData("checkToken", Boolean.valueOf(checkToken));
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /** Has the cloud read the binding back from LINE; answers whether it is bound. */
    public void syncLineStatus(String businessKey, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.line.notify.status.sync", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("businessKey", businessKey);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /** Starts binding: answers the LINE authorization page, which returns to nativeUrl. */
    public void bindLine(String uid, String nativeUrl, int appId, ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.line.notify.bind", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uid", uid);
        apiParams.putPostData("nativeUrl", nativeUrl);
        apiParams.putPostData("appId", Integer.valueOf(appId));
        asyncRequest(apiParams, String.class, listener);
    }

    /** The LINE push devices of all the user's homes. */
    public void getLinePushDevices(ResultListener<java.util.ArrayList<LinePushDeviceBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.line.notify.device.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, LinePushDeviceBean.class, listener);
    }

    /** The LINE push devices of one home. */
    public void getLinePushDeviceList(long homeId, ResultListener<java.util.ArrayList<LinePushDeviceBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.line.notify.device.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("homeId", Long.valueOf(homeId));
        asyncArrayList(apiParams, LinePushDeviceBean.class, listener);
    }

    /** Makes these devices the ones whose alerts go to LINE. */
    public void submit(List<String> devIds, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.line.notify.device.submit", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
