/*
 * Shows the screen confirming that the user joined a home. It formats the passed home name into a
 * tip with the name in bold, and its button opens HandoverGuideActivity. On every creation it
 * writes handover section "2" to KeyValueStore, and it ignores back presses.
 */
package com.tuya.smart.login.base

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tuya.smart.login.R
import unnamed.BaseActivity
import unnamed.KeyValueStore
import unnamed.LayoutResources
import unnamed.LoginViewIds
import unnamed.R_string
import unnamed.StatusBarHelper

/**
 * 加入家庭成功页面
 */
class JoinHomeSuccessActivity : BaseActivity() {

    override fun getPageName(): String {
        return "WelcomeHomeActivity"
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, 0, true, true)
    }

    private fun initView() {
        val btnNext = findViewById<Button>(LoginViewIds.btn_next)
        // The button background is replaced only when custom_app_sign equals Elko; other builds
        // keep the drawable from the layout.
        if ("Elko" == getString(R_string.custom_app_sign)) {
            btnNext.setBackgroundResource(R.drawable.login_elko_bg_radius_button_style2)
        }

        val tvShow = findViewById<TextView>(LoginViewIds.tv_tip_show)
        // A missing extra becomes an empty string, so the code below never handles null.
        val homeName = intent.getStringExtra("homeName") ?: ""
        // With an empty name the tip is shown as plain text, because a zero-length bold span would
        // change nothing.
        if (TextUtils.isEmpty(homeName)) {
            val tip = String.format(getString(R_string.wiser_join_home_success_tip_2), homeName)
            tvShow.text = tip
        } else {
            val tip = String.format(getString(R_string.wiser_join_home_success_tip_2), homeName)
            // The first occurrence of the name is bolded, from index to index plus its length. For
            // example, "Casa" found at 10 bolds characters 10 through 13.
            val index = tip.indexOf(homeName)
            val spannableString = SpannableString(tip)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), index, index + homeName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvShow.text = spannableString
        }

        btnNext.setOnClickListener { v -> openHandoverGuide(v) }
    }

    fun openHandoverGuide(view: View) {
        startActivity(Intent(this, HandoverGuideActivity::class.java))
    }

    /**
     * Back is swallowed, so the next button is the only way to leave this screen.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_join_home_success)

        initView()
        KeyValueStore.putString("handoverSection", "2")
    }
}
