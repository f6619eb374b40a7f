/*
 * Runs the login privacy service's privacy and log-off check for the activity, then removes this
 * block's own "privacy_and_logoff" auto-start task from the container.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.loginapi.LoginPrivacyService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.common.LogicContainer
import unnamed.ServiceLocator

internal class PrivacyAndLogOffLogic(private val container: LogicContainer, private val activity: FragmentActivity)
    : BaseLogicBlock(activity, "privacy_and_logoff") {

    override fun processEvent(bundle: Bundle?) {
        ServiceLocator.getService<LoginPrivacyService>(LoginPrivacyService::class.java.name)?.checkPrivacyAndLogOff(activity)
        // The removal is posted to run after the current message, on the looper of the calling
        // thread.
        Handler().post {
            container.removeAutoStartTask("privacy_and_logoff")
        }
    }
}
