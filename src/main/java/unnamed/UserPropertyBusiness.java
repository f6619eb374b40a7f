/*
 * Thin client over the Business network base for user-property calls. Each method builds ApiParams
 * with an API name and version and marks the session as required. It attaches any post data and
 * hands the request to asyncRequest, asyncArrayList or asyncRequestBoolean along with the
 * listener. The class declares no fields, so the calls are independent and can be made in any
 * order.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.personal.base.bean.AvaterBeanResult;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.bean.UserPropertiesBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;

public class UserPropertyBusiness extends Business {
    /**
     * Posts the home id and expects a JSON array.
     */
    public void queryGroupDevices(String rsHomeId, ResultListener<JSONArray> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.group.device.query", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("homeId", rsHomeId);
        asyncRequest(apiParams, JSONArray.class, listener);
    }
    /**
     * Sends no post data.
     */
    public void queryEliqConditions(ResultListener<JSONArray> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.solution.eliq.conditions.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, JSONArray.class, listener);
    }
    /**
     * The confirmation is posted as an already serialized JSON string, and the listener receives a
     * Boolean.
     */
    public void confirmPrivacy(String privacyConfirmJson, ResultListener<Boolean> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.solution.privacy.confirm", "1.0");
        tuyaApiParams.putPostData("privacyConfirmJson", privacyConfirmJson);
        tuyaApiParams.setSessionRequire(true);
        asyncRequest(tuyaApiParams, Boolean.class, listener);
    }
    public void listPrivacyHomes(ResultListener<JSONArray> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.solution.privacy.list.all.home", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, JSONArray.class, listener);
    }
    /**
     * Reads the same property code that setDataAnalysisConsent writes, returned as a list of
     * UserPropertiesBean.
     */
    public void getDataAnalysisConsent(ResultListener<ArrayList<UserPropertiesBean>> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.user.properties.get", "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("code", "agreePersonDataAnalysis");
        asyncArrayList(tuyaApiParams, UserPropertiesBean.class, listener);
    }
    /**
     * The props are sent as a one-element JSON array serialized to a string. Its object holds the
     * consent code, a fixed value "1", and a status of 1 when agree is true or 0 otherwise.
     */
    public void setDataAnalysisConsent(boolean agree, ResultListener<Boolean> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.user.property.setting", "1.0");
        tuyaApiParams.setSessionRequire(true);
        JSONArray jsonArray = new JSONArray();
        JSONObject param = new JSONObject();
        param.put("code", "agreePersonDataAnalysis");
        param.put("value", "1");
        param.put("status", agree ? 1 : 0);
        jsonArray.add(param);
        tuyaApiParams.putPostData("props", jsonArray.toString());
        asyncRequest(tuyaApiParams, Boolean.class, listener);
    }
    /**
     * Queries the domain service with the biz code default_avatar.
     */
    public void getDefaultAvatar(ResultListener<AvaterBeanResult> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.domain.query", "2.0");
        apiParams.putPostData("bizCode", "default_avatar");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AvaterBeanResult.class, resultListener);
    }
    /**
     * Unlike the other calls, this one passes no result class. It reads the same storage key that
     * saveInstallerType writes.
     */
    public void getInstallerType(ResultListener<JSONObject> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.solution.user.storage.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("key", "SCHNEIDER-INSTALLER-TYPE");
        asyncRequest(apiParams, listener);
    }
    public void getMessageHasNew(ResultListener<MessageHasNew> messageHasNewResultListener) {
        ApiParams params = new ApiParams("tuya.m.msg.new", "1.0");
        params.setSessionRequire(true);
        this.asyncRequest(params, MessageHasNew.class, messageHasNewResultListener);
    }
    /**
     * asyncRequestBoolean is used here, with no class argument.
     */
    public void hasNewUserMessage(ResultListener<Boolean> resultListener) {
        TuyaApiParams params = new ApiParams("tuya.m.user.msg.new", "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, resultListener);
    }
    public void getThirdPartyIntegrations(ResultListener<ArrayList<ThirdIntegrationBean>> resultListener) {
        TuyaApiParams params = new ApiParams("tuya.m.app.third.party.info", "4.0");
        params.setSessionRequire(true);
        asyncArrayList(params, ThirdIntegrationBean.class, resultListener);
    }
    /**
     * The owner id is posted as a Long.
     */
    public void getUpgradeList(Long ownerId, ResultListener<ArrayList<String>> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.upgrade.list", "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("ownerId", ownerId);
        asyncArrayList(tuyaApiParams, String.class, listener);
    }
    /**
     * Stores the version under snd_read_version through the same storage API that
     * saveInstallerType uses.
     */
    public void saveReadVersion(int version, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.solution.user.storage.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("key", "snd_read_version");
        apiParams.putPostData("value", version);
        asyncRequestBoolean(apiParams, listener);
    }
    public void saveInstallerType(String type, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.solution.user.storage.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("key", "SCHNEIDER-INSTALLER-TYPE");
        apiParams.putPostData("value", type);
        asyncRequestBoolean(apiParams, listener);
    }
}
