package com.tuya.smart.ipc.camera.multipanel.activity

import unnamed.BaseActivity

/**
 * Settings of the multi-camera view, opened from its menu; the view keeps that menu hidden, so the
 * page has nothing of its own to show.
 */
class CameraMultiSetActivity : BaseActivity() {
    override fun getPageName(): String = "CameraMultiSetActivity"
}
