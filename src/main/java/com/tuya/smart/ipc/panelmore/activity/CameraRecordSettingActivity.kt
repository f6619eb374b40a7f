/*
 * Reuses the storage-card settings screen under a recording-settings title, swapping in
 * RecordSettingsPresenter and asking it to reload the SD card information as soon as it is
 * created.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import kotlin.jvm.JvmStatic
import unnamed.CameraStringRes
import unnamed.RecordSettingsPresenter

class CameraRecordSettingActivity : CameraStorageCardActivity() {
    override fun initPresenter() {
        presenter = RecordSettingsPresenter(this, this, mDevId)
        presenter.reloadSdInfo()
    }

    override fun getActivityTitle(): String {
        return getString(CameraStringRes.ipc_record_setting)
    }

    companion object IntentFactory {
        @JvmStatic
        fun newIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraRecordSettingActivity::class.java);
            // Uses the same extra key as the timing setting screen for the device id.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }

    }

}
