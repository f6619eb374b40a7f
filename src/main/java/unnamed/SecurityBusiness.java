/*
 * Wraps the security-service server calls: each method builds ApiParams with an API name and
 * version, puts its id through setGid, adds post fields, and passes them with a result class to
 * the inherited asyncRequest so the listener receives a parsed bean, a String or a Boolean.
 */
package unnamed;

import com.tuya.security.vas.setting.alarm_platform.bean.AgreementBean;
import com.tuya.security.vas.setting.alarm_platform.bean.McSettingValueBean;
import com.tuya.security.vas.setting.alarm_platform.bean.McTypeBean;
import com.tuya.security.vas.setting.alarm_platform.bean.MonitorServiceStateBean;
import com.tuya.security.vas.setting.hosting.camera.bean.HostingServiceBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class SecurityBusiness extends Business {
    public void updateMcContract(long contractId, int contractListType, Business.ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.mc.contract.update", "1.0");
        // The contract id goes in the gid slot rather than a post field, and contractListType is
        // sent as mcType.
        apiParams.setGid(contractId);
        apiParams.putPostData("mcType", contractListType);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getMcContract(long deviceId, int type, Business.ResultListener<AgreementBean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.mc.contract.get", "1.0");
        // getMcContract and getMcType address the record by gid alone; only getMcContract adds
        // mcType.
        apiParams.setGid(deviceId);
        apiParams.putPostData("mcType", type);
        asyncRequest(apiParams, AgreementBean.class, callback);
    }

    public void getMcType(long deviceId, Business.ResultListener<McTypeBean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.mc.type.get", "1.0");
        apiParams.setGid(deviceId);
        asyncRequest(apiParams, McTypeBean.class, callback);
    }

    public void getPassword(Long deviceId, int type, Business.ResultListener<String> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.password.get", "1.0");
        // deviceId is a boxed Long here and in getMonitorServiceState, while the other methods
        // take a primitive long.
        apiParams.setGid(deviceId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, String.class, callback);
    }

    /** Replaces the location's passcode of this type; the account's user name goes with it. */
    public void updatePassword(long locationId, int type, String password, String userName, Business.ResultListener<Boolean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.password.update", "1.0");
        apiParams.setGid(locationId);
        apiParams.putPostData("type", type);
        apiParams.putPostData("password", password);
        // updatePassword and saveMcCodeword are the only calls that send a userName field.
        apiParams.putPostData("userName", userName);
        asyncRequest(apiParams, Boolean.class, callback);
    }

    public void getMonitorServiceState(Long deviceId, Business.ResultListener<MonitorServiceStateBean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.monitor.service.state.get", "1.0");
        apiParams.setGid(deviceId);
        asyncRequest(apiParams, MonitorServiceStateBean.class, callback);
    }

    public void getHostingService(long deviceId, Business.ResultListener<HostingServiceBean> callback) {
        // getMonitorServiceState and getHostingService send nothing but the gid.
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.hosting.get", "1.0");
        apiParams.setGid(deviceId);
        asyncRequest(apiParams, HostingServiceBean.class, callback);
    }

    public void getMcSettingStep(long deviceId, String alertType, int settingType, Business.ResultListener<McSettingValueBean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.mc.setting.step.get", "2.0");
        apiParams.setGid(deviceId);
        // alertType is sent under the version key and settingType as mcType.
        apiParams.putPostData("version", alertType);
        apiParams.putPostData("mcType", settingType);
        asyncRequest(apiParams, McSettingValueBean.class, callback);
    }

    /**
     * Builds the same request as getMcSettingStep, with the same API name, version and fields, and
     * parses the same result class.
     */
    public void getMcSettingStepLegacy(long deviceId,String alertType, int settingType, Business.ResultListener<McSettingValueBean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.mc.setting.step.get", "2.0");
        apiParams.setGid(deviceId);
        apiParams.putPostData("version", alertType);
        apiParams.putPostData("mcType", settingType);
        asyncRequest(apiParams, McSettingValueBean.class, callback);
    }

    public void saveMcCodeword(long deviceId, int settingType, String value, String instructionType, Business.ResultListener<Boolean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.mc.codeword.save", "2.0");
        apiParams.setGid(deviceId);
        // settingType goes as mcType, value as codeword, and instructionType under the userName
        // key.
        apiParams.putPostData("mcType", settingType);
        apiParams.putPostData("codeword", value);
        apiParams.putPostData("userName", instructionType);
        asyncRequest(apiParams, Boolean.class, callback);
    }

    public void saveMonitorSwitch(long deviceId, String alertType, boolean isOn, Business.ResultListener<Boolean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.monitor.switch.save", "1.0");
        apiParams.setGid(deviceId);
        apiParams.putPostData("version", alertType);
        // The switch state is encoded as 2 for on and 0 for off; no other value is ever sent.
        apiParams.putPostData("state", isOn ? 2 : 0);
        asyncRequest(apiParams, Boolean.class, callback);
    }
}
