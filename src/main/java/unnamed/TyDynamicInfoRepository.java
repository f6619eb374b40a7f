package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * The app's dynamic info (server-side strings and settings), fetched from the cloud once the app
 * starts (NetworkRequestPipeline) and kept for the run.
 */
public final class TyDynamicInfoRepository extends Business {

    private static final String TAG = "TyDynamicInfoRepository";
    private static final String API_DYNAMIC_INFO = "m.app.dynamic.info.get";
    private static final TyDynamicInfoRepository API = new TyDynamicInfoRepository();

    private volatile JSONObject dynamicInfo;

    private TyDynamicInfoRepository() {
    }

    public static TyDynamicInfoRepository getApi() {
        return API;
    }

    public void fetchDynamicInfo() {
        asyncRequest(new TuyaApiParams(API_DYNAMIC_INFO, "1.0"), JSONObject.class, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                LogFacade.info(TAG, "dynamic info not fetched: " + bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                dynamicInfo = bizResult;
            }
        });
    }
}
