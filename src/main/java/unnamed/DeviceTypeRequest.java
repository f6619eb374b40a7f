package unnamed;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

/** Pairing catalog requests. */
public class DeviceTypeRequest extends Business {

    /** The catalog entry of one product (null when the catalog has none); type is the catalog's kind. */
    public void requestCategory(int type, String productId, final ResultListener<CategoryLevelThirdBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("type", type);
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, new ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> bizResult, String apiName) {
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> bizResult, String apiName) {
                listener.onSuccess(bizResponse, bizResult == null || bizResult.isEmpty() ? null : bizResult.get(0), apiName);
            }
        });
    }
}
