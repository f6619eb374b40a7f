/*
 * Adapts a network result listener to an ITuyaResultCallback. A success passes the JSON object on
 * as a JSON string, and a failure reports code "-1" with the API name as the message. The owner
 * argument is not kept.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class JsonResultListener implements Business.ResultListener {
    public final ITuyaResultCallback callback;

    public JsonResultListener(HomeSdkManager owner, ITuyaResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, Object o, String s) {
        JSONObject jsonObject =(JSONObject)o;
        if(null != callback) {
            callback.onError("-1", s);
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
        JSONObject jsonObject =(JSONObject)o;
        // Expects the success result to be a non-null JSONObject.
        if(null != callback) {
            callback.onSuccess(jsonObject.toJSONString());
        }
    }
}
