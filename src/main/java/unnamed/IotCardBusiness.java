package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sim.api.bean.IotCardInfoBean;
import com.tuya.smart.sim.api.bean.RealNameAuthBean;
import com.tuya.smart.sim.api.bean.ValueAddedUrlBean;

import java.util.ArrayList;

/** The IoT SIM card API: a device's card, its service version and real-name state, and the value-added pages. */
public class IotCardBusiness extends Business {

    private static ApiParams params(String api, String devId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        if (devId != null) {
            params.putPostData("devId", devId);
        }
        return params;
    }

    public void checkIsV2(String devId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("tuya.m.iot.card.v2.check", devId), listener);
    }

    public void getCardInfo(String devId, ResultListener<IotCardInfoBean> listener) {
        asyncRequest(params("tuya.m.iot.card.info", devId), IotCardInfoBean.class, listener);
    }

    public void getRealNameAuth(String devId, ResultListener<RealNameAuthBean> listener) {
        asyncRequest(params("tuya.m.iot.card.realname.auth", devId), RealNameAuthBean.class, listener);
    }

    public void getValueAddedUrls(ResultListener<ArrayList<ValueAddedUrlBean>> listener) {
        asyncArrayList(params("tuya.m.value.added.urls", null), ValueAddedUrlBean.class, listener);
    }
}
