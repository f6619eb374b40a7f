// Stand-in for the vendor log-in module's start-up hook (run by StartupFlow after log-in); the app
// registers no implementation.
package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class LoginService extends MallServiceApi {
    public abstract void onStartup(Context context);
}
