// Stand-in for the security SDK's arming push listener (outside code).
package com.tuya.sdk.security.listener;

import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean;
import com.tuya.sdk.security.enums.ModeType;
import com.tuya.sdk.security.enums.SDKErrorCode;

import java.util.List;

public interface TuyaSecurityModeListener {
    void homeWillAlarm(long countdown);

    void homeDidAlarm();

    void homeDidCancelAlarm();

    void homeDidEnterMode(ModeType modeType, long countdown);

    void alarmVoiceDidChanged(boolean open);

    void operationError(SDKErrorCode errorCode, String errorMsg);

    void hasArmAbility(List<String> deviceIds);

    void hasSecurityGatewayOnlineState(int state);

    void homeStateBean(HomeBaseStateBean homeStateBean);

    void homeOnlineStateDidChange(boolean online);

    void onArmedDeviceResult(ModeType modeType, String devId, boolean isTimeOut, boolean isFail);

    void shouldUpdateAlarmDetailInfo();

    void shouldUpdateIrregularDevices();

    void shouldUpdateAbnormalDevices();
}
