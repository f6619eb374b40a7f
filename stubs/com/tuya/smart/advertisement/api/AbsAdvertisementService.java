// Stand-in for the vendor's advertisement module: online splash ads. The app registers no
// implementation (no ad server), so the splash finds no online ad.
package com.tuya.smart.advertisement.api;

import android.app.Activity;

import com.tuya.smart.advertisement.api.view.IAdSplashView;
import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsAdvertisementService extends MallServiceApi {
    /** Whether an online splash ad is available. */
    public abstract boolean s1();

    /** The online splash ad's view for the activity, or null. */
    public abstract IAdSplashView v1(Activity activity);
}
