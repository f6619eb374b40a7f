// Stand-in for the security SDK's alarm manager (outside code): hands each call on to the app's own
// alarm presenter (ArmedAlarmPresenter over AlarmDataModel), which talks to the cloud stand-in and
// hears the alarm pushes of the subscribed home.
package com.tuya.security.base;

import com.tuya.security.alarm.bean.AlarmActionResultBean;
import com.tuya.security.alarm.bean.AlarmDetailBean;
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback;
import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener;
import com.tuya.security.base.presenter.ArmedAlarmPresenter;
import com.tuya.smart.sdk.TuyaBaseSdk;

import unnamed.AlarmDataModel;
import unnamed.AlarmMode;

public class TuyaSecurityManager {
    private static final TuyaSecurityManager INSTANCE = new TuyaSecurityManager();

    private ArmedAlarmPresenter presenter;
    private long homeId;

    public static TuyaSecurityManager getInstance() {
        return INSTANCE;
    }

    private synchronized ArmedAlarmPresenter presenter() {
        if (presenter == null) {
            presenter = new ArmedAlarmPresenter(new AlarmDataModel(TuyaBaseSdk.getApplication()));
        }
        return presenter;
    }

    /** Listens to the alarms of the home subscribed last. */
    public void registerListener(TuyaSecurityAlarmListener listener) {
        presenter().addListener(homeId, listener);
    }

    public void unregisterListener(Long homeId, TuyaSecurityAlarmListener listener) {
        presenter().removeListener(listener);
    }

    public void subscribeAlarm(Long homeId) {
        this.homeId = homeId;
    }

    public void unsubscribeAlarm(Long homeId) {
        if (this.homeId == homeId) this.homeId = 0;
    }

    public void executeAction(Long homeId, AlarmMode action, ITuyaSecurityResultCallback<Boolean> callback) {
        presenter().setAlarmMode(homeId, action, callback);
    }

    public void queryActionResult(Long homeId, ITuyaSecurityResultCallback<AlarmActionResultBean> callback) {
        presenter().getActionResult(homeId, callback);
    }

    public void queryAlarmDetail(Long homeId, ITuyaSecurityResultCallback<AlarmDetailBean> callback) {
        presenter().getAlarmDetail(homeId, callback);
    }

    public void deleteAlarm(Long homeId, String alarmId, ITuyaSecurityResultCallback<Boolean> callback) {
        presenter().ackAlarm(homeId, alarmId, callback);
    }

    public synchronized void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        presenter = null;
    }
}
