/*
 * Editing counterpart of HostingCameraActivity. It shows the tip, labels the action "save" and
 * reloads devices through reloadHostingDevices(). On save, it collects the state of every device
 * row from the adapter, sends the list as fastjson JSON to fetchHostingStatus(), and observes the
 * result on this activity's lifecycle. On error it shows a toast. While loading it shows a dialog.
 * On success it closes both this page and the viewing page if that is still open.
 */
package com.tuya.security.vas.setting.hosting.camera

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.tuya.security.vas.setting.hosting.camera.bean.HosingDeviceBean
import unnamed.AppState
import unnamed.BaseHostingDeviceActivity
import unnamed.LoadingDialogUtils
import unnamed.StringResources
import unnamed.ToastUtil2
import unnamed.ViewIds

class HostingCameraEditActvity : BaseHostingDeviceActivity() {

    override fun getPageName(): String {
        return HostingCameraActivity::class.java.simpleName
    }

    override fun updateTipVisibility() {
        val view = findViewById<LinearLayout>(ViewIds.ll_tip)
        view.visibility = View.VISIBLE
    }

    override fun onActionClick() {
        val plans = ArrayList<HosingDeviceBean>()
        // adapter.data holds the rows whose deviceBean.state the checkboxes in
        // HostingDeviceAdapter have already rewritten, so this reads the user's current selection.
        adapter.data.forEach { plan ->
            // 2: camera item, 4: sensor item
            if (plan?.itemType == 2 || plan?.itemType == 4) {
                // A null state or type is sent as 0, while a null deviceId stays null in the JSON.
                plans.add(
                    HosingDeviceBean(
                        plan?.deviceBean?.deviceId,
                        plan?.deviceBean?.state ?: 0,
                        plan?.deviceBean?.type ?: 0
                    )
                )
            }
        }
        // With no device rows at all, nothing is sent and the page stays open.
        if (plans.isEmpty()) {
            return
        }
        getViewModel().fetchHostingStatus(JSON.toJSONString(plans))
            .observe(this, Observer { resource ->
                resource.resolveResponse({ code, message ->
                    LoadingDialogUtils.dismissLoadingDialog()
                    // The error code is ignored; only the message reaches the user.
                    ToastUtil2.showErrorToast(this@HostingCameraEditActvity, message)
                }, {
                    LoadingDialogUtils.showLoadingDialog(this@HostingCameraEditActvity)
                }, { s ->
                    LoadingDialogUtils.dismissLoadingDialog()
                    // The lookup is by fully qualified class name, so renaming or moving
                    // HostingCameraActivity makes this return null and leaves that page open.
                    val hostingActivity = AppState.findActivityByName("com.tuya.security.vas.setting.hosting.camera.HostingCameraActivity")
                    if (hostingActivity != null && !hostingActivity.isFinishing) {
                        hostingActivity.finish()
                    }
                    // Runs after the viewing page is closed, so no stale read-only list is left
                    // behind this page.
                    finish()
                })
            })
    }

    override fun getActionText(): String {
        return getString(StringResources.save)
    }

    override fun loadData() {
        getViewModel().reloadHostingDevices()
    }

    override fun getTitleText(): String {
        return getString(StringResources.hs_hosting_device_select)
    }

}
