package com.tuya.smart.plugin.tyunipanelmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyunipanelmanager.bean.RNPanelInfoBean;

/** JS API of the panel plugin. */
public interface ITYUniPanelManagerSpec {
    void pushRNPanel(RNPanelInfoBean bean, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);
}
