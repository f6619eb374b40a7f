/*
 * Wraps two cloud activity calls. fetchActivityInfo asks for activity types 1, 2 and 3 at the
 * current time, parses the JSON reply into AdvertisementBean objects and reports them to the
 * caller's listener. notifyBannerClosed sends a list of closed activity ids and reports nothing
 * back. Both calls need a logged-in session and run through Business.asyncRequest, which calls
 * back with a String or Boolean result.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.advertisement.api.bean.AdvertisementBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

public class CloudBannerBusiness extends Business {

    /**
     * The listener gets exactly one callback per request: onFailure with a null result if the
     * request or the JSON parse fails, otherwise onSuccess with the parsed list and a null
     * apiName.
     */
    public void fetchActivityInfo(final Business.ResultListener<ArrayList<AdvertisementBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.activity.info.get", "1.0");
        // The activity types go as one comma-separated string, not as separate values.
        apiParams.putPostData("activityTypes", "1,2,3");
        // The time is sent in epoch milliseconds from this device's clock.
        apiParams.putPostData("time", System.currentTimeMillis());
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                // The message is built but not passed on. On a request failure the listener gets
                // an onFailure callback.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onFailure:").append(bizResponse.getErrorCode()).append(",").append(bizResponse.getErrorMsg());
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onSuccess:").append(bizResult);
                ArrayList<AdvertisementBean> advertisementBeanList;
                try {
                    // If parsing throws, the listener likewise gets an onFailure callback.
                    advertisementBeanList = (ArrayList<AdvertisementBean>) JSON.parseArray(bizResult, AdvertisementBean.class);
                } catch (Exception e) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("error json :").append(e.getLocalizedMessage());
                    listener.onFailure(bizResponse, null, apiName);
                    return;
                }
                // Success passes null as apiName, while both failure paths pass apiName on.
                listener.onSuccess(bizResponse, advertisementBeanList, null);
            }

        });
    }

    /**
     * Fire and forget: activityIds is sent as a single string under activityIdList, and neither
     * result callback reaches the caller, so the caller cannot learn whether the close was
     * recorded.
     */
    public void notifyBannerClosed(String activityIds) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("notifyCloudBannerClose:").append(activityIds);
        TuyaApiParams apiParams = new ApiParams("tuya.m.activity.info.close", "1.0");
        apiParams.putPostData("activityIdList", activityIds);
        apiParams.setSessionRequire(true);
        // The reply is read as a Boolean, and both callbacks only build a local message from it.
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("notifyCloudBannerClose onFailure:").append(bizResponse.getErrorCode()).append(",").append(bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("notifyCloudBannerClose onSuccess:").append(bizResponse.result).append(",s:").append(bizResult);
            }
        });
    }

    /**
     * Adds no cleanup of its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
