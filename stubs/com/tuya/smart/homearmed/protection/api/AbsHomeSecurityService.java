// Stand-in for the home-security module's service contract (outside code): whether a home has security,
// opening the alarm page, and telling security alarms among pushes.
package com.tuya.smart.homearmed.protection.api;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

import java.util.Map;

public abstract class AbsHomeSecurityService extends MallServiceApi {
    public abstract void checkSecurityHome(long homeId, OnResultCallbackListener callback);

    public abstract void openAlarmPage(Context context);

    public abstract boolean isSecurityAlarm(long homeId, Map<String, Object> data);
}
