/*
 * Declares the camera list service contract: a host attaches an activity, asks for the list view,
 * and later detaches it.
 */
package com.tuya.smart.homearmed.camera.api

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tuya.smart.api.service.MallServiceApi

abstract class AbsSecurityCameraListService : MallServiceApi() {
    abstract fun attachActivity(activity: Activity)
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View?
    abstract fun detachView()
}
