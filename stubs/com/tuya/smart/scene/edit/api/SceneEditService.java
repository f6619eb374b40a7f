// Stand-in for the scene editor module's service API: opens the editor for a new tap-to-run scene
// (s1) or a new automation (v1), with the names already taken in the bundle.
package com.tuya.smart.scene.edit.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class SceneEditService extends MallServiceApi {
    public abstract void s1(Activity activity, Bundle bundle, int requestCode);

    public abstract void v1(Activity activity, Bundle bundle, int requestCode);
}
