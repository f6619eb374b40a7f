// Stand-in for the scene action module's service API: the pages that pick or edit a scene's actions
// (device data points, push/SMS/voice notices, delays, rules). The app's SceneActionServiceImpl opens
// the device pages it holds.
package com.tuya.smart.scene.action.api;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsSceneActionService extends MallServiceApi {
    /** Edits a device's data-point action. */
    public abstract void t1(Activity activity, Intent intent);

    /** Edits a rule (scene or automation) action. */
    public abstract void u1(Activity activity, Intent intent);

    /** Edits a device group's action. */
    public abstract void v1(Activity activity, Intent intent);

    /** Edits a delay action. */
    public abstract void w1(Activity activity, Intent intent);

    /** Picks the device actions of a Zigbee or panel scene. */
    public abstract void x1(Activity activity, Intent intent);

    /** Edits a notice (push, SMS, voice) action. */
    public abstract void z1(Activity activity, Intent intent);
}
