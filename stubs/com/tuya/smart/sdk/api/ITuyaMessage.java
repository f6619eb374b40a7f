// Stand-in for the vendor SDK's message instance (ITuyaPersonalCenterPlugin.getMessageInstance()):
// the user's do-not-disturb periods for device alarms and their global switch, kept by the cloud
// stand-in (standin.cloud.MessageCloudApis), and the user's privacy authorizations.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

public interface ITuyaMessage {
    void getDndList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    /** Adds the period (its id is left out) or, with an id, changes the one kept under it. */
    void saveDnd(DeviceAlarmNotDisturbVO period, ITuyaDataCallback<DeviceAlarmNotDisturbVO> callback);

    void removeDnd(long id, IResultCallback callback);

    void getDndEnabled(ITuyaDataCallback<Boolean> callback);

    void setDndEnabled(boolean enabled, IResultCallback callback);

    /** Saves the user's privacy authorization of each kind. */
    void updatePrivacyAuthorizationStatus(java.util.Map<com.tuya.smart.sdk.bean.privacy.AuthorizationType, Boolean> statusMap, IResultCallback callback);
}
