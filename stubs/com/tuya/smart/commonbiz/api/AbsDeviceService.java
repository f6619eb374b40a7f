// Stand-in for the business library's device service: sends dp values to a device through the
// home SDK (the cloud stand-in). It parses no dp schema: its parsed-data lookups find none, so
// the home cards show the SDK beans' own texts.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public abstract class AbsDeviceService extends MallServiceApi implements OnDeviceServiceListener {

    /** A rename reaches no list here: the stand-in keeps no device listeners. */
    @Override
    public void N(String devId, String name) {
    }

    /** A device that its own page removed: no list here either. */
    public void onDeviceRemoved(String devId) {
    }

    /** A group's new name (groupId, name): no list here either. */
    public void e1(long groupId, String name) {
    }

    /** Sends the dps to the device; the callback may be null when the caller needs no answer. */
    public void publishDps(String devId, String dps, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, callback != null ? callback : new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public IClientParseBean parseClientBean(DeviceBean device) {
        return null;
    }

    public IClientParseBean parseGroupBean(GroupBean group) {
        return null;
    }

    public IClientParseBean queryClientParseBean(String devId) {
        return null;
    }

    public IClientParseBean getDeviceParseBean(String devId) {
        return null;
    }

    public IClientParseBean getGroupParseBean(long groupId) {
        return null;
    }

    /** Forgets parsed data of devices and groups that left the home; none is kept. */
    public void removeCache(List<String> devIds, List<Long> groupIds) {
    }
}
