/*
 * Wraps four server API calls. Each one builds a parameter object from an API name and version,
 * adds POST data, and sends it asynchronously. The reply is parsed into the given type and handed
 * to the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.scan.bean.ScanBean;

import java.util.ArrayList;

public class ProductBusiness extends Business {

    public void recordProductClick(String productId, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.product.click.number.add", "1.0");
        // Marks the call as needing a signed-in session, and sets the throw-cache flag.
        // searchProducts and getThirdLevelCategories set the same two flags.
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("pid", productId);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void searchProducts(int pageNo, int pageSize,String searchKey,ResultListener<PageDevicesBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.product.info.app.search", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("searchKey", searchKey);
        // Paging values are sent as given; nothing here checks their range.
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, PageDevicesBean.class, resultListener);
    }

    public void parseQrCode(String code, ResultListener<ScanBean> resultListener) {
        // This call sets neither the session flag nor the throw-cache flag, and it uses a
        // different API version from the others.
        TuyaApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "4.0");
        apiParams.putPostData("code", code);
        asyncRequest(apiParams, ScanBean.class, resultListener);
    }

    public void getThirdLevelCategories(String productId, ResultListener<ArrayList<CategoryLevelThirdBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // TextUtils.isEmpty also treats null as empty, so productId is left out of the request
        // entirely in that case.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId);
        }
        // Parses the reply as a list of the element type rather than as a single object.
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, resultListener);
    }
}
