/*
 * As a ChainHandler2 step, evaluate reads the device's gateway version from its HgwBean, or uses
 * null when there is none, and checks it against 3.5 and the device's pv against 2.3 through
 * TuyaUtil. When either check passes, it calls ProgressHelper.show on the held activity, reports
 * stats and returns 0; otherwise it returns 2. reportUiStats sends the UI version, the product id
 * and a JSON object of both versions to the StatService found through FamilyServiceLocator.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class HgwVersionCheck extends ChainHandler2<DeviceBean> {
    public Activity activity;

    public HgwVersionCheck(Activity context) {
        this.activity = context;
    }

    @Override
    public void onReset() {

    }

    @Override
    public int evaluate(DeviceBean data) {
        HgwBean bean = data.getHgwBean();
        String currentVsesion = null;
        if (bean != null) {
            currentVsesion = bean.version;
        }
        // The || short-circuits, so the pv check runs only when the gateway check fails.
        if (TuyaUtil.checkHgwLastVersion(currentVsesion, 3.5f) || TuyaUtil.checkPvLastVersion(data.getPv(), 2.3f)) {
            ProgressHelper.with(activity).show();
            reportUiStats(data, currentVsesion);
            return 0;
        }
        return 2;
    }

    /**
     * Returns without sending anything when the product bean, its UI info or the stat service is
     * missing.
     */
    public final void reportUiStats(DeviceBean data, String currentVsesion) {
        ProductBean productBean = data.getProductBean();
        if (productBean == null) {
            return;
        }
        UiInfo uiInfo = productBean.getUiInfo();
        if (uiInfo == null) {
            return;
        }
        StatService statService = (StatService) FamilyServiceLocator.getInstance().findService(StatService.class.getName());
        if (statService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("uiVersion", uiInfo.getUi());
            map.put("pId", data.getProductId());
            JSONObject object = new JSONObject();
            object.put("hgw", currentVsesion);
            object.put("pv", data.getPv());
            map.put("result", object.toJSONString());
            statService.v1("d97f4f3a949d98c95cc1f63b3215c7d4", map);
        }
    }
}
