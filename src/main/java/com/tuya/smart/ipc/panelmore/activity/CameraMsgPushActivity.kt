/*
 * Shows the camera's message push settings as a list screen and hands all of its work to a
 * CameraMsgPushPresenter built in onCreate from the mDevId field it inherits. Lifecycle calls go
 * to the presenter only after the base class has handled them, and each check, click or switch
 * event is passed on by item id.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.camera.base.activity.BaseListActivity
import unnamed.CameraMsgPushPresenter
import unnamed.StringRes10

class CameraMsgPushActivity : BaseListActivity() {

    companion object {
        @JvmStatic
        fun of(devId: String?, context: Context?): Intent {
            return Intent(context, CameraMsgPushActivity::class.java).apply {
                // Stores the device id under "extra_camera_uuid", the same extra key the other
                // camera activities here use.
                putExtra("extra_camera_uuid", devId)
            }
        }
    }

    private var presenter: CameraMsgPushPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed twice, so the presenter gets it both as a context and as its list
        // view; callbacks that arrive while this is still null are dropped by the safe calls
        // below.
        presenter = CameraMsgPushPresenter(this, this@CameraMsgPushActivity, mDevId)
    }

    override fun getActivityTitle(): String {
        return getString(StringRes10.ipc_message_push_setting)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onChecked(id: String, isChecked: Boolean) {
        presenter?.onCheckItem(id, isChecked)
    }

    override fun onClick(id: String) {
        presenter?.onClickItem(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        presenter?.onSwitchItem(id, isOpen)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }
}
