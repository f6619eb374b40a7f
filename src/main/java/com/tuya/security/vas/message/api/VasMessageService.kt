/*
 * Mall service API contract with one call that opens service messages.
 */
package com.tuya.security.vas.message.api

import android.content.Context
import com.tuya.smart.api.service.MallServiceApi

abstract class VasMessageService : MallServiceApi() {


    abstract fun openServiceMessages(context: Context)


}
