// Stand-in for the advertisement module's splash-ad view.
package com.tuya.smart.advertisement.api.view;

import android.app.Activity;

import com.tuya.smart.advertisement.api.OnADSplashViewActionListener;

public interface IAdSplashView {
    /** Shows the ad on the activity and reports dismiss and click to the listener. */
    void a(Activity activity, OnADSplashViewActionListener listener);
}
