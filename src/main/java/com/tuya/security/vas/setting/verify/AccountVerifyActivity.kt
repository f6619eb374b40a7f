/*
 * Shows a screen asking the user to verify their phone number or email, filled in from the
 * signed-in user, and forwards its launch extras to the code-entry screen when the button is
 * pressed. onCreate sets the layout and then calls initView, which reads the extras into fields.
 * The click handler later packs those fields into a serializable map under the key "obj". The
 * toolbar's left image acts as the back button.
 */
package com.tuya.security.vas.setting.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.home.sdk.TuyaHomeSdk
import java.util.HashMap
import unnamed.AppState
import unnamed.BaseActivity
import unnamed.LayoutResources3
import unnamed.StringResources
import unnamed.ViewIds

class AccountVerifyActivity : BaseActivity() {
    override fun getPageName(): String {
        return AccountVerifyActivity::class.java.simpleName
    }

    private var username: String? = null
    private var length: String? = null
    private var countryCode: String? = null
    private var isPhoneType = false
    /**
     * Holds -1 when the "changePswType" extra is absent, and that -1 is passed on unchanged.
     */
    private var changePswType: Int = 0;
    /**
     * Holds -1 when the "location_id" extra is absent.
     */
    private var locationId: Long = 0

    private lateinit var mTvAccountVerfity: TextView
    fun initView() {
        mTvAccountVerfity = findViewById(ViewIds.tv_account_vertify)
        val userInfo = TuyaHomeSdk.getUserInstance().user
        username = intent.getStringExtra("username")
        countryCode = intent.getStringExtra("countryCode")
        isPhoneType = intent.getBooleanExtra("isPhoneType", false)
        changePswType = intent.getIntExtra("changePswType", -1)
        locationId = intent.getLongExtra("location_id", -1)
        length = intent.getStringExtra("length")
        if (isPhoneType) {
            // The "%s" placeholder is replaced as literal text rather than through string
            // formatting; with no signed-in user it becomes an empty string.
            mTvAccountVerfity.text = getString(StringResources.account_vertify_message_for_phone)
                .replace("%s", if (userInfo != null) userInfo.mobile else "")
        } else {
            mTvAccountVerfity.text = getString(StringResources.account_vertify_message_for_email)
                .replace("%s", if (userInfo != null) userInfo.email else "")
        }
        findViewById<View>(ViewIds.btn_login).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The fixed mode value 3 is sent on every press, whichever account type is shown.
            val mode = 3
            if (isPhoneType) {
                // Both branches put the same keys into the map and differ only in the isPhoneType
                // value. A key added to one branch must be added to the other, or the next screen
                // receives different data depending on account type.
                val infoMap = HashMap<String, Any?>()
                infoMap["username"] = username
                infoMap["countryCode"] = countryCode
                infoMap["mode"] = mode
                infoMap["isPhoneType"] = true
                infoMap["changePswType"] = changePswType
                infoMap["location_id"] = locationId
                infoMap["length"] = length
                infoMap["title"] = getString(StringResources.ty_input_validate_code)
                val bundle = Bundle()
                bundle.putSerializable("obj", infoMap)
                startActivity(VerificationCodeInputActivity.createIntent(this, bundle))
            } else {
                val toMap = HashMap<String, Any?>()
                toMap["username"] = username
                toMap["countryCode"] = countryCode
                toMap["mode"] = mode
                toMap["isPhoneType"] = false
                toMap["changePswType"] = changePswType
                toMap["location_id"] = locationId
                toMap["title"] =  getString(StringResources.ty_input_validate_code)
                toMap["length"] = length
                val bundle = Bundle()
                bundle.putSerializable("obj", toMap)
                startActivity(VerificationCodeInputActivity.createIntent(this, bundle))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with AppState.onActivityDestroyed in onDestroy, so every created instance is also
        // reported as destroyed.
        AppState.onActivityCreated(this)
        setContentView(LayoutResources3.vas_activity_account_verify)
        // Must run after setContentView, because initView looks up views in that layout.
        initView()

        findViewById<ActivityToolBar>(ViewIds.toolbar).setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppState.onActivityDestroyed(this)
    }

    companion object {
        /**
         * Copies every extra in the bundle onto the intent, so callers must use the keys initView
         * reads, such as "username" and "isPhoneType".
         */
        fun createIntent(context: Context, bundle: Bundle): Intent {
            return Intent(context, AccountVerifyActivity::class.java).putExtras(bundle)
        }
    }
}
