/*
 * Registers a component service whose only job is to hand out the LineLoginManager singleton as an
 * ITuyaLineLogin; dependencies and init are empty, so creating the plugin does no setup of its
 * own.
 */
package com.tuya.smart.social.line_login

import android.app.Application
import com.tuya.sdk.core.AbstractComponentService
import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.sociallogin_api.ITuyaLineLogin
import com.tuya.smart.sociallogin_api.ITuyaLineLoginPlugin
import unnamed.LineLoginManager

@TuyaComponentsService
class TuyaLineLoginPlugin : AbstractComponentService(), ITuyaLineLoginPlugin {
    override fun dependencies() {
    }

    override fun init(application: Application?) {

    }

    override fun getLineLoginInstance(): ITuyaLineLogin {
        return LineLoginManager.getInstance()
    }


}
