/*
 * Cross-line detection settings list screen: a CameraOutOffBoundsPresenter built in onCreate from
 * mDevId receives resume, pause and destroy after the base class has run, plus item clicks and
 * switch toggles. Check events are ignored here, and item ids may be null, unlike on the push
 * settings screen.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.camera.base.activity.BaseListActivity
import unnamed.CameraOutOffBoundsPresenter
import unnamed.StringRes10

class CameraOutOffBoundsActivity : BaseListActivity() {

    companion object {
        @JvmStatic
        fun of(devId: String?, context: Context?): Intent {
            return Intent(context, CameraOutOffBoundsActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }

    private var presenter: CameraOutOffBoundsPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is both the context and the view for the presenter; until it is set,
        // forwarded events are silently skipped.
        presenter = CameraOutOffBoundsPresenter(this, this, mDevId)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun getActivityTitle(): String {
        return getString(StringRes10.ipc_cross_line_detection)
    }

    override fun onClick(id: String?) {
        presenter?.onClickItem(id)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        presenter?.onSwitchItem(id, isOpen)
    }

    /**
     * Left empty, so toggling a checkable row has no effect on this screen.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {

    }
}
