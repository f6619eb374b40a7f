// Stand-in for the vendor SDK's push instance: push settings (marketing push switch as last read
// from the cloud, the switches of the push message categories kept by the cloud stand-in) and the
// listeners of push messages (see standin.cloud.PushBus).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.push.PushType;

public interface ITuyaPush {
    /** The marketing switch as last read from the cloud. */
    boolean getMarketingStatusFromCache();

    void registerPushAlarmListener(ITuyaGetBeanCallback<com.tuya.smart.android.push.bean.PushAlarmBean> listener);

    void setPushStatusByType(PushType type, boolean isOpen, ITuyaDataCallback<Boolean> callback);

    void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback);

    void onDestroy();
}
