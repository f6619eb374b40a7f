/*
 * Backs the camera list service with a controller created per attached activity, and forwards view
 * creation, detach and destroy to it.
 */
package com.tuya.smart.homearmed.camera.api

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import unnamed.CameraCoverController

class SecurityCameraListServiceImpl : AbsSecurityCameraListService() {
    /**
     * Stays null until attachActivity runs; before that, createView returns null and detachView
     * and onDestroy do nothing.
     */
    var controller: CameraCoverController? = null

    override fun attachActivity(activity: Activity) {
        controller = CameraCoverController(activity)
    }

    override fun detachView() {
        controller?.loadHomeDevices()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View? {
        return controller?.createView(inflater, container, attachToRoot)
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.onDestroy()
    }
}
