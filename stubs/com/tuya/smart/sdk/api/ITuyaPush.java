// Stand-in for the vendor SDK's push instance: push settings (marketing push switch as last read
// from the cloud) and the listeners of push messages (see standin.cloud.PushBus).
package com.tuya.smart.sdk.api;

public interface ITuyaPush {
    boolean getMarketingStatusFromCache();

    void registerPushAlarmListener(ITuyaGetBeanCallback<com.tuya.smart.android.push.bean.PushAlarmBean> listener);
}
