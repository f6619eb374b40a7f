package com.tuya.smart.plugin.tyuniphoneclipboardmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuniphoneclipboardmanager.bean.ClipboradDataBean;

/** JS API of the clipboard plugin. */
public interface ITYUniPhoneClipboardManagerSpec {
    void getClipboardData(ITYUniChannelCallback<TYPluginResult<ClipboradDataBean>> complete, ITYUniChannelCallback<TYPluginResult> fail);

    void setClipboardData(ClipboradDataBean clipboradDataBean, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);
}
