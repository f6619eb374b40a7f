package unnamed;

import android.text.TextUtils;

import com.tuya.smart.activator.core.activator.bean.ProductInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

/** Cloud request of the mesh add dialog: a found device's product (name and icon). */
public class ProductInfoBusiness extends Business {

    /** The request of EvseRequestBusiness.getProductInfo: a MAC, when given, stands for the uuid. */
    public void queryProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> listener) {
        TuyaApiParams params = new TuyaApiParams("tuya.m.product.info.get", "1.0");
        params.setSessionRequire(true);
        if (!TextUtils.isEmpty(productId)) {
            params.putPostData("productId", productId);
        }
        params.putPostData("uuid", TextUtils.isEmpty(mac) ? uuid : "");
        params.putPostData("mac", TextUtils.isEmpty(mac) ? "" : mac);
        asyncRequest(params, ProductInfoBean.class, listener);
    }
}
