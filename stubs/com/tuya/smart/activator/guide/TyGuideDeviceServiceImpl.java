// Stand-in for the pairing guide module's service (not in the tree): answers a product's catalog
// entry through the app's own catalog request (unnamed.DeviceTypeRequest, served by the cloud).
package com.tuya.smart.activator.guide;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import unnamed.DeviceTypeRequest;

public class TyGuideDeviceServiceImpl extends TyGuideDeviceService {
    @Override
    public void getCategoryByPid(int type, String pid, final IResultResponse<CategoryLevelThirdBean> response) {
        new DeviceTypeRequest().requestCategory(type, pid, new Business.ResultListener<CategoryLevelThirdBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CategoryLevelThirdBean result, String apiName) {
                response.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CategoryLevelThirdBean result, String apiName) {
                if (result == null) {
                    response.onError("PRODUCT_NOT_FOUND", pid);
                } else {
                    response.onSuccess(result);
                }
            }
        });
    }
}
