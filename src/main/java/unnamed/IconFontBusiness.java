/*
 * Issues two session-bound asynchronous API requests for icon font data and passes each result to
 * the caller's listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;

public class IconFontBusiness extends Business {
    public void requestIconFontVersion(Business.ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.iconfont.version.get", "1.0");
        apiParams.setSessionRequire(true);
        // Unlike requestCssTtf, this passes the extra key "version" along with the String result
        // type, and it sends no post data.
        asyncRequest(apiParams, String.class, "version", listener);
    }

    public void requestCssTtf(String type, Business.ResultListener<CssTtfBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.cssttf.get", "1.0");
        apiParams.setSessionRequire(true);
        // The type string is sent as the only post field, and the response is parsed as a
        // CssTtfBean.
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, CssTtfBean.class, listener);
    }
}
