package com.tuya.smart.plugin.tyuniphonecallmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuniphonecallmanager.bean.PhoneCallBean;

/** JS API of the phone-call plugin. */
public interface ITYUniPhoneCallManagerSpec {
    void makePhoneCall(PhoneCallBean bean, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);
}
