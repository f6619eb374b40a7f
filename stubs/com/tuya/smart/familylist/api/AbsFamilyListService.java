// Stand-in for the family-list library's service (the family switcher under the home title),
// found by this class's name; the app registers no implementation.
package com.tuya.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsFamilyListService extends MallServiceApi {
    /** Shows the user's families under the anchor, to switch the current one. */
    public abstract void showFamilyList(Activity activity, View anchor);
}
