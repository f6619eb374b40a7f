/*
 * Adapts the multi-camera page to pad layouts by routing orientation, screen size, full-screen,
 * style adapter and video layout queries through a lazily created CameraPanelStyleDelegator. On
 * each orientation switch the delegator acts first. The window is then resized to the current
 * screen width and height, and the status bar is hidden or shown. In pad landscape, screen size
 * and safe area come from the base activity and DensityUtil; otherwise they come from the
 * delegator and ScreenUtil2.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.tuya.smart.camera.base.pad.CameraPanelStyleDelegator
import com.tuya.smart.camera.base.pad.FakeConfigurator
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import com.tuya.smart.camera.uiview.utils.DensityUtil
import com.tuyasmart.stencil.base.activity.PadStyleAdapter
import unnamed.ScreenUtil2

class CameraMultiPageActivityHD : WiserCameraMultiPageActivity(), FakeConfiguratorGetter {

    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegator's onCreate runs before super.onCreate, so its setup is in place before the
        // base activity is created.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // This runs after the delegator switch, so the window takes the sizes from getScreenWidth
        // and getScreenHeight, which branch on isPadLandscape.
        resetWindowSize()
        showStatusBar(showStatusBar = false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(showStatusBar = true)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun isPadLandscape(): Boolean {
        return delegator.isPadLandscape()
    }

    override fun getScreenHeight(): Int {
        // isPadLandscape reads the override below, which asks the delegator.
        return if (isPadLandscape) {
            super.getScreenHeight()
        } else {
            delegator.getScreenHeight()
        }
    }

    override fun getScreenWidth(): Int {
        return if (isPadLandscape) {
            super.getScreenWidth()
        } else {
            delegator.getScreenWidth()
        }
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.getCustomPadStyleAdapter()
    }

    private fun resetWindowSize() {
        if (window == null) return
        val lp = window.attributes
        // screenWidth and screenHeight resolve through the overrides above, so the window's size
        // follows the same landscape rule.
        lp.width = screenWidth
        lp.height = screenHeight
        window.attributes = lp
    }

    private fun showStatusBar(showStatusBar: Boolean) {
        try {
            if (showStatusBar) {
                // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag, including
                // fullscreen.
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        // Throws if getPanelConfigurator() returns null.
        return getPanelConfigurator()!!
    }

    override fun getSafeAreaSize(context: Context?): IntArray {
        return if (delegator.isPadLandscape()) {
            // Falls back to a 0 by 0 size when the helper returns null, and does the same in the
            // other branch.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            ScreenUtil2.getSafeArea(context) ?: intArrayOf(0, 0)
        }
    }

    override fun getLayoutParamsForVideoView(isPortrait: Boolean): RelativeLayout.LayoutParams {
        // Called only for its effect: the delegator's result is discarded, and the base class
        // supplies the returned layout params.
        delegator.getLayoutParamsForVideoViewNew(this, isPortrait)
        return super.getLayoutParamsForVideoView(isPortrait)
    }
}
