/*
 * Implements the activation failure service by opening ConfigFailureActivity from the given
 * activity and passing the optional bundle straight through.
 */
package com.tuya.smart.activator.result

import android.app.Activity
import android.os.Bundle
import com.tuya.smart.activator.result.api.TyActivatorFailureService
import com.tuya.smart.activator.result.failure.ConfigFailureActivity
import com.tuya.smart.tymodule_annotation.TYService

@TYService
class TyActivatorFailureServiceImpl : TyActivatorFailureService() {

    override fun handleFailure(context: Activity, bundle: Bundle?) {
        ConfigFailureActivity.launch(context, bundle)
    }


}
