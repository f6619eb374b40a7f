// Stand-in for the camera base module's pad panel helper (outside library): a pad camera screen is a window of
// its safe area that is not held to portrait; a turn to landscape or back is faked (the screen's configurator
// is told, the screen does not turn), and the screen size is the safe area's.
package com.tuya.smart.camera.base.pad;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tuyasmart.stencil.base.activity.PadStyleAdapter;

public class CameraPanelStyleDelegator {
    private final Activity activity;
    private final FakeConfiguratorGetter getter;
    private boolean padLandscape;

    public CameraPanelStyleDelegator(Activity activity, FakeConfiguratorGetter getter) {
        this.activity = activity;
        this.getter = getter;
    }

    /** Sizes the screen's window to the safe area, at the top centre. */
    public void onCreate(Bundle savedInstanceState) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth();
        lp.height = getScreenHeight();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    public void switchToLandscape() {
        padLandscape = true;
        getter.getFakeConfigurator().fakeConfigurationChanged(true);
    }

    public void switchToPortrait() {
        padLandscape = false;
        getter.getFakeConfigurator().fakeConfigurationChanged(false);
    }

    public boolean isDefaultScreenOrientation() {
        return false;
    }

    public boolean isPadLandscape() {
        return padLandscape;
    }

    public int getScreenWidth() {
        return getter.getSafeAreaSize(activity)[0];
    }

    public int getScreenHeight() {
        return getter.getSafeAreaSize(activity)[1];
    }

    /** The window is not made full screen by flag: it stays its safe area. */
    public boolean operateWindowFullScreenFlag() {
        return false;
    }

    /** The content shows as it is in the safe-area window. */
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return (context, view) -> view;
    }

    /** The video area: the safe area's width at 16:9 in portrait, the whole window in landscape. */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoViewNew(Activity activity, boolean isPortrait) {
        if (!isPortrait) {
            return new RelativeLayout.LayoutParams(-1, -1);
        }
        int width = getter.getSafeAreaSize(activity)[0];
        return new RelativeLayout.LayoutParams(width, width * 9 / 16);
    }
}
