// Stand-in for the camera base module's cloud requests (outside module): the configuration of
// products, asked of the cloud stand-in by API name.
package com.tuya.smart.camera.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.base.bean.ProductConfigBean;

import java.util.ArrayList;

public class HBusiness extends Business {
    /** productIds: a JSON array of product ids. */
    public void getProductConfig(String productIds, Business.ResultListener<ArrayList<ProductConfigBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.product.config.list", "1.0");
        params.putPostData("productIds", productIds);
        params.setSessionRequire(true);
        asyncArrayList(params, ProductConfigBean.class, listener);
    }
}
