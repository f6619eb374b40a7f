package com.tuya.smart.plugin.tyuniapirequestmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuniapirequestmanager.bean.AtopBean;
import com.tuya.smart.plugin.tyuniapirequestmanager.bean.SuccessResult;

/** JS API of the cloud (ATOP) request plugin. */
public interface ITYUniAPIRequestManagerSpec {
    void apiRequestByAtop(AtopBean params, ITYUniChannelCallback<TYPluginResult<SuccessResult>> successCallback, ITYUniChannelCallback<TYPluginResult> errorCallback);
}
