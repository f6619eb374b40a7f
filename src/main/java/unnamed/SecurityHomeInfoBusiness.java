/*
 * Sends an asynchronous API request, version 1.0, for home location information and delivers it to
 * the callback as SecurityUpgradeBean.
 */
package unnamed;

import com.tuya.security.vas.dealercode.repository.bean.SecurityUpgradeBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class SecurityHomeInfoBusiness extends Business {
    /**
     * 联动升级提示
     */
    public void requestHomeInfos(ResultListener<SecurityUpgradeBean> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.security.service.location.home.infos", "1.0");
        asyncRequest(apiParams, SecurityUpgradeBean.class, callback);
    }
}
