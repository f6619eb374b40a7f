/*
 * Wraps device-panel server calls: each method fills an ApiParams with an API name, version 1.0
 * and post fields, marks it as needing a session, and hands it to the inherited asynchronous
 * request, which parses the reply into the named type and reports to the listener. The group
 * display and power tag methods first look up the family service from AppContextHolder and send
 * its w1() value as homeId or groupId; when no service is registered they send no request.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineStatusBean;
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineWarnText;

import java.util.ArrayList;

public class PanelBusiness extends Business {
    public void resetPush(String deviceId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.reset.push", "1.0");
        apiParams.putPostData("devId", deviceId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * Uses the same API as resetFactory but adds an options object with clearDp and pushToApp both
     * true.
     */
    public void resetDeviceWithOptions(String deviceId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.schneider.device.reset", "1.0");
        apiParams.putPostData("devId", deviceId);
        apiParams.putPostData("resetFactory", true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clearDp", true);
        jsonObject.put("pushToApp", true);
        apiParams.putPostData("options", jsonObject);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * Sends the device as entityId with entityType 1 to the linkage configuration API; the reply
     * is parsed into IsSupportOffLineBean.
     */
    public void getOffLineSupport(String deviceId, ResultListener<IsSupportOffLineBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dynamic.configuration", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("entityId", deviceId);
        apiParams.putPostData("entityType", 1);
        asyncRequest(apiParams, IsSupportOffLineBean.class, listener);
    }

    /**
     * Uses asyncArrayList, so the listener receives a list of OffLineStatusBean rather than one
     * object; functionType 2 matches the value switchQuickFunction sends.
     */
    public void getQuickFunctionList(String deviceId, ResultListener<ArrayList<OffLineStatusBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.quick.function.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", deviceId);
        apiParams.putPostData("functionType", 2);
        asyncArrayList(apiParams, OffLineStatusBean.class, listener);
    }

    /**
     * Posts functionType 2 and a fixed dpId of 0; only enable varies between calls.
     */
    public void switchQuickFunction(String deviceId, boolean enable, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.quick.function.switch", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", deviceId);
        apiParams.putPostData("functionType", 2);
        apiParams.putPostData("dpId", 0);
        apiParams.putPostData("enable", enable);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Takes no device argument: the request carries only the session.
     */
    public void getOffLineWarnText(ResultListener<OffLineWarnText> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.client.conf.get", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, OffLineWarnText.class, listener);
    }

    /*
   * 家庭内查询群组显示状态
   * */
    public void getGroupDisplayStatus(String pid, String groupId, ResultListener<Integer> listener) {
        AbsFamilyService familyService = (AbsFamilyService) AppContextHolder.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService == null) {
            return;
        }
        // The home ID comes from the family service's w1(), and the reply is parsed as an Integer.
        ApiParams apiParams = new ApiParams("tuya.m.schneider.thermostat.group.display.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("pid", pid);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("homeId", familyService.w1());
        asyncRequest(apiParams, Integer.class, listener);
    }

    public void setGroupDisplayStatus(String pid, String groupId, boolean status, ResultListener<Boolean> listener) {
        AbsFamilyService familyService = (AbsFamilyService) AppContextHolder.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService == null) {
            return;
        }
        ApiParams apiParams = new ApiParams("tuya.m.schneider.thermostat.group.display.status.set", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("pid", pid);
        apiParams.putPostData("homeId", familyService.w1());
        apiParams.putPostData("groupId", groupId);
        // The boolean is sent as 1 or 0, e.g. true posts display=1.
        apiParams.putPostData("display", status ? 1 : 0);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getPowerTagStatus(String deviceId, ResultListener<JSONObject> listener) {
        AbsFamilyService familyService = (AbsFamilyService) AppContextHolder.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService == null) {
            // Reports failure with a null response and result and an empty API name, so the
            // listener must cope with a null BusinessResponse.
            listener.onFailure(null, null, "");
            return;
        }
        ApiParams apiParams = new ApiParams("tuya.m.device.power.tag.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", familyService.w1());
        apiParams.putPostData("deviceId", deviceId);
        // Uses the asyncRequest overload that takes no result class.
        asyncRequest(apiParams, listener);
    }

    public void setPowerTagStatus(String deviceId, ResultListener<Boolean> listener) {
        AbsFamilyService familyService = (AbsFamilyService) AppContextHolder.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService == null) {
            listener.onFailure(null, null, "");
            return;
        }
        ApiParams apiParams = new ApiParams("tuya.m.device.power.tag.status.set", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", familyService.w1());
        apiParams.putPostData("deviceId", deviceId);
        // status is posted as false on every call; no argument changes it.
        apiParams.putPostData("status", false);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void resetFactory(String devId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.schneider.device.reset", "1.0");
        apiParams.putPostData("devId", devId);
        // Unlike resetDeviceWithOptions, no options object is posted.
        apiParams.putPostData("resetFactory", true);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

}
