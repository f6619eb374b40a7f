// Stand-in for the pairing guide module's service API (registered in the app's service registry):
// looks up a product's catalog entry by product id.
package com.tuya.smart.activator.guide.api;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.api.service.MallServiceApi;

public abstract class TyGuideDeviceService extends MallServiceApi {
    public abstract void getCategoryByPid(int type, String pid, IResultResponse<CategoryLevelThirdBean> response);
}
