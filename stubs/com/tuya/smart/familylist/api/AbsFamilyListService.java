// Stand-in for the family-list module's service API: shows the list of the user's homes under a view.
package com.tuya.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsFamilyListService extends MallServiceApi {
    public abstract void showFamilyList(Activity activity, View anchor);
}
