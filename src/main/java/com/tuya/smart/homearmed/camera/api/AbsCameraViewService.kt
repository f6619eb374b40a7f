package com.tuya.smart.homearmed.camera.api

import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MallServiceApi

/** Gives the live view of the home's alarm camera as a fragment, or null when there is none. */
abstract class AbsCameraViewService : MallServiceApi() {
    abstract fun getFragment(): Fragment?
}
