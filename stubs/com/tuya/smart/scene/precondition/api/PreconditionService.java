// Stand-in for the scene precondition module's service API: the effective-period page of an
// automation. The module is not in the app, so no implementation is registered.
package com.tuya.smart.scene.precondition.api;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class PreconditionService extends MallServiceApi {
    public abstract void s1(Activity activity, Intent intent, int requestCode);
}
