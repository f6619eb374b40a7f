/*
 * Runs a Line login inside an activity: onCreate starts login through the shared LineLoginManager,
 * onActivityResult passes each result back to it, and onDestroy clears it. Resources come from the
 * base context set up in attachBaseContext.
 */
package com.tuya.smart.social.line_login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.dynamic.resource.DynamicResource
import unnamed.LineLoginManager

internal class TuyaLineLoginActivity : Activity() {



    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.i(newBase))
    }

    public override fun getResources(): Resources = baseContext.resources

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        LineLoginManager.getInstance().handleLoginResult(this, requestCode, resultCode, data)
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stored before startLineLogin runs, so the platform value is already in place when login
        // begins.
        TYSecurityPreferenceGlobalUtil.set("platform_key","social_line")
        LineLoginManager.getInstance().startLineLogin(this)
    }


    public override fun onDestroy() {
        super.onDestroy()
        LineLoginManager.getInstance().clearInstance()
    }


}
