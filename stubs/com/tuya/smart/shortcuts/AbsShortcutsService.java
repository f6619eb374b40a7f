// Stand-in for the vendor's launcher-shortcuts module; the app registers no implementation.
package com.tuya.smart.shortcuts;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsShortcutsService extends MallServiceApi {
    /** Creates the app's launcher shortcuts. */
    public abstract void s1(Activity activity);
}
