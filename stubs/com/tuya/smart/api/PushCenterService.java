// Stand-in for the vendor's push centre service (system notifications of the app's pushes, a
// push back end that is not rebuilt); the app registers no implementation.
package com.tuya.smart.api;

import com.tuya.smart.api.bean.NotificationBean;
import com.tuya.smart.api.service.MallServiceApi;

public abstract class PushCenterService extends MallServiceApi {
    /** Shows the notification. */
    public abstract void showNotificaion(NotificationBean bean);
}
