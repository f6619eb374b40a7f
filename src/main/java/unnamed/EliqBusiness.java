/*
 * Wraps four session-bound remote API calls. Each method builds ApiParams from an API name and
 * version, requires a logged-in session, adds post data where needed and hands the request to an
 * async helper of the Business base class, which answers through the given listener. Two calls
 * close a home's service and query that close status, one lists conditions and one fetches
 * third-party integration info.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.personal_third_service.EliqHomeServiceStatus;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;

public class EliqBusiness extends Business {

    public void closeEliqService(String homeIds, ResultListener<ArrayList<EliqHomeServiceStatus>> result) {
        TuyaApiParams apiParams = new ApiParams("m.life.solution.eliq.service.close.async", "1.0");
        apiParams.setSessionRequire(true);
        // homeIds is sent as one string field under the key "homeIds"; the caller builds its
        // format.
        apiParams.putPostData("homeIds", homeIds);
        this.asyncArrayList(apiParams, EliqHomeServiceStatus.class, result);
    }

    public void queryEliqServiceStatus(String homeIds, ResultListener<ArrayList<EliqHomeServiceStatus>> result) {
        TuyaApiParams apiParams = new ApiParams("m.life.solution.eliq.service.close.status", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("homeIds", homeIds);
        // Sends the same parameters as closeEliqService but to the status API, returning one
        // status element per entry in the response.
        this.asyncArrayList(apiParams, EliqHomeServiceStatus.class, result);
    }

    public void listEliqConditions(ResultListener<JSONArray> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.solution.eliq.conditions.list", "1.0");
        apiParams.setSessionRequire(true);
        // Uses asyncRequest rather than asyncArrayList, so the listener gets the raw JSONArray
        // instead of a typed list.
        this.asyncRequest(apiParams, JSONArray.class, resultListener);
    }

    public void getThirdIntegrations(Business.ResultListener<ArrayList<ThirdIntegrationBean>> resultListener) {
        // Version "4.0" of this API, while the other calls here use "1.0"; no post data is added.
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.third.party.info", "4.0");
        apiParams.setSessionRequire(true);
        this.asyncArrayList(apiParams, ThirdIntegrationBean.class, resultListener);
    }

}
