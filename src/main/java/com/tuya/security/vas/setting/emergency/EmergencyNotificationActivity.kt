/*
 * Shows a notification-rules screen: the toolbar gets a title, a themed title colour and a back
 * button that closes the screen. It shows one extra text line only when the signed-in user's phone
 * code matches, and hides it otherwise. onCreate must set the layout before initView runs, because
 * initView looks up its views in that layout.
 */
package com.tuya.security.vas.setting.emergency

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.home.sdk.TuyaHomeSdk

import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.LayoutResources3
import unnamed.StringResources
import unnamed.ViewIds

class EmergencyNotificationActivity : BaseActivity() {


    override fun getPageName(): String {
        return "EmergencyNotificationActivity"
    }

    /**
     * Every findViewById here needs the layout from onCreate; calling this any earlier would
     * return null views and throw when they are used.
     */
    fun initView() {
        val mTopToolBar = findViewById<ActivityToolBar>(ViewIds.activity_notification_toolbar)
        mTopToolBar.centerTitle = getString(StringResources.hs_alarm_rule_title)
        mTopToolBar.setLeftImageOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ViewTrackerAgent.onClick(view)
                finish()

            }
        })
        mTopToolBar.setCenterTitleColor(
            ContextCompat.getColor(
                this@EmergencyNotificationActivity,
                ColorResources.theme_toolbar_title
            )
        )
        // If there is no user, the safe call gives null, the comparison fails and the text is set
        // to GONE.
        val mUser = TuyaHomeSdk.getUserInstance().user
        // The extra content is only shown to users with the "86" phone code
        if ("86" == mUser?.phoneCode) {
            findViewById<TextView>(ViewIds.tv_title_fourth_content_two).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tv_title_fourth_content_two).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_setting_homearmed_activity_notification_rules)
        initView()
    }
}
