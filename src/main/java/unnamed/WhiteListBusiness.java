package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.jsbridge.data.WhiteListData;

/** The web bridge's white list, from the cloud. */
public class WhiteListBusiness extends Business {
    public void queryWhiteList(ResultListener<WhiteListData> listener) {
        ApiParams params = new ApiParams("tuya.m.app.white.list.get", "1.0");
        asyncRequest(params, WhiteListData.class, listener);
    }
}
