// Stand-in for the panel caller module (outside code, registered in the service registry under
// AbsPanelCallerService): the React Native panel container it hands devices to is a renderer that is
// not rebuilt, so a device's panel opens as the app's panel screen (TYRCTSmartPanelActivity) with
// the device's id; extras are passed on with the intent.
package com.tuya.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panel.custom.service.api.IPanelClickDealer;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.UiInfo;

public class PanelCallerService extends AbsPanelCallerService {

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        if (!dealt(activity, deviceBean)) {
            goPanel(activity, deviceBean, null);
        }
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean admin) {
        if (dealt(activity, groupBean)) {
            return;
        }
        Intent intent = new Intent(activity, TYRCTSmartPanelActivity.class);
        intent.putExtra("groupId", groupBean.getId());
        intent.putExtra("title", groupBean.getName());
        intent.putExtra("isAdmin", admin);
        activity.startActivity(intent);
    }

    private boolean dealt(Activity activity, Object deviceOrGroup) {
        for (IPanelClickDealer dealer : dealers) {
            if (dealer.deal(activity, deviceOrGroup)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void goPanel(Context context, DeviceBean deviceBean, Bundle extras) {
        Intent intent = new Intent(context, TYRCTSmartPanelActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("devId", deviceBean.getDevId());
        intent.putExtra("title", deviceBean.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goUniversalPanel(Context context, UiInfo uiInfo, String productId, long i18nTime, Bundle extras, Bundle options) {
        Intent intent = new Intent(context, TYRCTSmartPanelActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("productId", productId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
