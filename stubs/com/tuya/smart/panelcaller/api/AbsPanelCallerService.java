// Stand-in for the panel caller module's service API, found in the service registry under this
// class's name: it opens a device's or a product's control panel (an RN or mini-app container,
// which is not rebuilt). The panel module that implements it registers it under this class name.
// Called members only.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.panel.custom.service.api.IPanelClickDealer;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import com.tuya.smart.sdk.bean.UiInfo;

public abstract class AbsPanelCallerService extends MallServiceApi {
    /** Handlers that see a panel click before the caller opens the panel, first ones first. */
    protected final List<IPanelClickDealer> dealers = new ArrayList<>();

    public void insertFirstClickDeal(boolean first, IPanelClickDealer dealer) {
        if (dealer != null && !dealers.contains(dealer)) {
            dealers.add(first ? 0 : dealers.size(), dealer);
        }
    }

    /** Opens a group's panel; admin tells whether the user may edit the group. A panel module
     *  without group panels opens nothing. */
    public void goPanel(Activity activity, GroupBean groupBean, boolean admin) {
    }

    /** Drops a panel open still waiting; the panels here open at once, so none waits. */
    public void cancel() {
    }
    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    /**
     * Opens the device's panel with extra launch parameters (extras may be null); a panel module
     * that takes extras overrides this, else the panel opens from the activity without them.
     */
    public void goPanel(Context context, DeviceBean deviceBean, Bundle extras) {
        if (context instanceof Activity) {
            goPanel((Activity) context, deviceBean);
        }
    }

    /** Opens the device's panel; a device the user no longer has shows the tip instead. */
    /** Opens the panel of the device with that id, handing it the extras (the UI info is the panel's own). */
    public void goPanel(Activity activity, String devId, com.tuya.smart.panelcaller.bean.PanelUiBean uiBean, Object listener, Bundle extras, boolean finish) {
        DeviceBean deviceBean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            goPanel(activity, deviceBean, extras);
        }
    }

    public void goPanelWithCheckAndTip(Activity activity, String devId, int tipRes) {
        DeviceBean deviceBean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            android.widget.Toast.makeText(activity, tipRes, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            goPanel(activity, deviceBean);
        }
    }

    /** Opens the device's panel with the extras (may be null); a device the user no longer has opens nothing. */
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras) {
        DeviceBean deviceBean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            goPanel(activity, deviceBean, extras);
        }
    }

    /** Opens the device's panel; a device the user no longer has opens nothing. */
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        DeviceBean deviceBean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            goPanel(activity, deviceBean);
        }
    }

    /** Opens the universal panel of a product (no device), with extra launch parameters. */
    public abstract void goUniversalPanel(Context context, UiInfo uiInfo, String productId, long i18nTime,
                                          Bundle extras, Bundle options);
}
