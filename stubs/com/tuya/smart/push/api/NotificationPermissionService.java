// Stand-in for the push library's notification-permission service, found by this class's name;
// the app registers no implementation.
package com.tuya.smart.push.api;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class NotificationPermissionService extends MallServiceApi {
    public abstract void checkPermission(Activity activity);
}
