/*
 * Fills in the hooks of BaseHostingDeviceActivity for the read-only hosting page. The tip is
 * hidden, the action is labelled "edit" and opens the editing route, and the device list comes
 * from getViewModel().loadHostingDevices().
 */
package com.tuya.security.vas.setting.hosting.camera

import android.view.View
import android.widget.LinearLayout
import unnamed.BaseHostingDeviceActivity
import unnamed.SchemeNavigator
import unnamed.StringResources
import unnamed.ViewIds

class HostingCameraActivity : BaseHostingDeviceActivity() {

    override fun getPageName(): String {
        return HostingCameraActivity::class.java.simpleName
    }

    override fun updateTipVisibility() {
        findViewById<LinearLayout>(ViewIds.ll_tip).visibility = View.GONE
    }

    override fun onActionClick() {
        // The route is resolved by the string "CameraEditHostingRouter", so that name must match
        // what the edit page is registered under.
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(this, "CameraEditHostingRouter"))
    }

    override fun getActionText(): String {
        return getString(StringResources.edit)
    }

    override fun loadData() {
        getViewModel().loadHostingDevices()
    }

    override fun getTitleText(): String {
        return getString(StringResources.hs_home_camera_manage)
    }

}
