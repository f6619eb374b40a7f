/*
 * Builds session-bound API requests and hands each to the inherited asyncRequest, which delivers
 * the parsed response to the caller's listener as a String or a UiBean. Two methods fetch
 * localized text for the h5 module of a product, and one asks for a UI upgrade record.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuyasmart.stencil.bean.UiBean;

public class I18nUiBusiness extends Business {

    public void getI18nByProductId(String productId, final ResultListener<String> listener) {
        // Version 2.0 of the i18n call identifies the product by ID alone.
        TuyaApiParams apiParams = new ApiParams("tuya.m.i18n.get", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("moduleName", "h5");
        // endId and osId are fixed numbers, and getI18nByProductVersion sends the same values.
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, listener);
    }


    /**
     * 获取产品多语言配置
     * @param productId           产品ID
     * @param productVer          产品版本号
     * @param listener            返回结果
     */
    public void getI18nByProductVersion(String productId,String productVer, final ResultListener<String> listener) {
        // Same API name as getI18nByProductId, but version 3.0 also sends productVer in an
        // otherwise identical body.
        TuyaApiParams apiParams = new ApiParams("tuya.m.i18n.get", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("productVer", productVer);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * 获取UI更新包地址和更新信息
     */
    public void upgradeUi(String uiId, String uiType, String uiPhase, ResultListener<UiBean> listener) {
        TuyaApiParams apiParams = new ApiParams("s.m.ui.upgrade", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uiId", uiId);
        apiParams.putPostData("uiType", uiType);
        apiParams.putPostData("uiPhase", uiPhase);
        // The response is parsed into a UiBean rather than handed back as a raw String.
        asyncRequest(apiParams, UiBean.class, listener);
    }


}
