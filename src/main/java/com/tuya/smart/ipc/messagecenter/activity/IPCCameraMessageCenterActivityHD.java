/*
 * Activity that shows the message center as a sized window and passes every pad-layout question to
 * a CameraPanelStyleDelegator. It serves as its own FakeConfiguratorGetter and FakeConfigurator.
 * onCreate builds the delegator before the parent starts, then shapes the window. The screen-size,
 * orientation, video-layout and adapter overrides forward to the delegator. Switching to landscape
 * drops the window background, and switching to portrait reapplies size, gravity and background
 * through initHDActivityWindow.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.camera.base.pad.CameraPanelStyleDelegator;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuyasmart.stencil.base.activity.PadStyleAdapter;

import unnamed.ScreenUtil2;

public class IPCCameraMessageCenterActivityHD extends IPCCameraMessageCenterActivity implements
        FakeConfiguratorGetter, FakeConfigurator {
    public CameraPanelStyleDelegator panelStyleDelegator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The forwarding overrides and getSafeAreaSize all dereference this field, so it is
        // assigned before super.onCreate; calling any of them earlier would throw
        // NullPointerException.
        panelStyleDelegator = new CameraPanelStyleDelegator(this, this);
        panelStyleDelegator.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initHDActivityWindow();
    }



    /**
     * Sizes the window from getSafeAreaSize, with index 0 as width and index 1 as height, pins it
     * to the top centre and sets the HD background; switchToPortrait calls it again to restore
     * this look.
     */
    public final void initHDActivityWindow(){
        int[] selfAreaSize = getSafeAreaSize(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = selfAreaSize[0];
        layoutParams.height = selfAreaSize[1];
        layoutParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackground(getResources().getDrawable(R.drawable.hd_activity_bg));
    }



    @Override
    public int getScreenWidth() {
        return panelStyleDelegator.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return panelStyleDelegator.getScreenHeight();
    }


    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean videoRatio) {
        return panelStyleDelegator.getLayoutParamsForVideoView(videoRatio);
    }



    @Override
    public boolean isPadLandscape() {
        return panelStyleDelegator.isPadLandscape();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return panelStyleDelegator.isDefaultScreenOrientation();
    }

    @Override
    public boolean operateWindowFullScreenFlag() {
        return panelStyleDelegator.operateWindowFullScreenFlag();
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return panelStyleDelegator.getCustomPadStyleAdapter();
    }

    @Override
    public void switchToLandscape() {
        panelStyleDelegator.switchToLandscape();
        // Only the decor background set by initHDActivityWindow is cleared here; the window width,
        // height and gravity stay as they were.
        getWindow().getDecorView().setBackground(null);
    }

    @Override
    public void switchToPortrait() {
        panelStyleDelegator.switchToPortrait();
        initHDActivityWindow();
    }

    @Override
    public FakeConfigurator getFakeConfigurator() {
        // Returning the activity itself sends fake-configuration callbacks to
        // fakeConfigurationChanged below.
        return this;
    }


    @Override
    public void fakeConfigurationChanged(boolean isFake) {

    }

    @NonNull
    @Override
    public int[] getSafeAreaSize(@Nullable Context context) {
        // A null result from ScreenUtil2 becomes {0, 0}, so callers get zero width and height
        // instead of failing on null.
        int[] self =ScreenUtil2.getScreenSize(context);
        if (self==null){
            self = new int[]{0,0};
        }
        // In pad landscape the first two entries are exchanged when the length check passes, so
        // width and height trade places.
        if (panelStyleDelegator.isPadLandscape())
        {
            if (self.length / 2 -1 > 0)
            {
                int temp = self[1];
                self[1] = self[0];
                self[0] = temp;
            }
        }
        return self;
    }


}
