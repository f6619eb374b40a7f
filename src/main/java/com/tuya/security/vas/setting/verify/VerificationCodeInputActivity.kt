package com.tuya.security.vas.setting.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import unnamed.AppState
import unnamed.BaseActivity
import unnamed.LayoutResources3
import unnamed.SchemeNavigator
import unnamed.StringResources
import unnamed.ViewIds

/**
 * The code step of the passcode change: sends a verification code to the account that
 * AccountVerifyActivity named (the "obj" map), checks the code the user enters, then opens the
 * passcode page (route securityChangeCode) for the same change type and location. That page
 * finishes this one.
 */
class VerificationCodeInputActivity : BaseActivity() {
    private lateinit var args: Map<*, *>

    override fun getPageName(): String {
        return VerificationCodeInputActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppState.onActivityCreated(this)
        setContentView(LayoutResources3.vas_activity_verification_code_input)
        args = intent.getSerializableExtra("obj") as? Map<*, *> ?: emptyMap<String, Any>()
        findViewById<ActivityToolBar>(ViewIds.toolbar).apply {
            setCenterTitle(args["title"] as String? ?: "")
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                onBackPressed()
            }
        }
        findViewById<TextView>(ViewIds.tv_code_tip).text =
            getString(StringResources.vas_verify_code_sent_to, args["username"] as String? ?: "")
        findViewById<View>(ViewIds.btn_next).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            checkCode(findViewById<EditText>(ViewIds.et_code).text.toString().trim())
        }
        sendCode()
    }

    private fun sendCode() {
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
            args["username"] as String?, "", args["countryCode"] as String?, args["mode"] as Int? ?: 3,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    showToast(error)
                }

                override fun onSuccess() {}
            })
    }

    private fun checkCode(code: String) {
        TuyaHomeSdk.getUserInstance().checkCodeWithUserName(
            args["username"] as String?, "", args["countryCode"] as String?, code, args["mode"] as Int? ?: 3,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    showToast(error)
                }

                override fun onSuccess() {
                    val bundle = Bundle()
                    bundle.putInt("changePswType", args["changePswType"] as Int? ?: -1)
                    bundle.putLong("location_id", args["location_id"] as Long? ?: 0L)
                    SchemeNavigator.openRoute(
                        SchemeNavigator.createRouteWithBundle(this@VerificationCodeInputActivity, "securityChangeCode", bundle)
                    )
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        AppState.onActivityDestroyed(this)
    }

    companion object {
        fun createIntent(context: Context, bundle: Bundle): Intent {
            return Intent(context, VerificationCodeInputActivity::class.java).putExtras(bundle)
        }
    }
}
