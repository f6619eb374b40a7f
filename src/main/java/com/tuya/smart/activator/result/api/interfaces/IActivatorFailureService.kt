/*
 * Contract for handling a provisioning failure, given the calling activity and an optional extras
 * bundle.
 */
package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity
import android.os.Bundle

/**
 * 配网失败提供的服务接口类
 *
 * */
interface IActivatorFailureService {
    fun handleFailure(context: Activity, bundle: Bundle?)
}
