/*
 * Shows a welcome message with the home name from the launching intent in bold, and opens
 * HandoverGuideActivity when Next is tapped. onCreate reads the intent extras before building the
 * view, because the text needs the name. It then records "2" under handoverSection. Back is
 * ignored, so Next is the only way forward.
 */
package com.tuya.smart.login.base

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.TextView
import unnamed.BaseActivity
import unnamed.KeyValueStore
import unnamed.LayoutResources
import unnamed.LoginViewIds
import unnamed.R_string
import unnamed.StatusBarHelper

class WelcomeHomeActivity : BaseActivity() {

    /**
     * 家庭名称
     */
    private var homeName = ""
    /**
     * Read from the intent in initData; 0 when the extra is missing.
     */
    private var homeId: Long = 0L
    override fun getPageName(): String {
        return "WelcomeHomeActivity"
    }

    /**
     * Back is swallowed, so the user can only continue.
     */
    override fun onBackPressed() {
        // ignore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_welcome_home)
        initData()
        initView()
        KeyValueStore.putString("handoverSection", "2")
    }

    private fun initData() {
        val intent = intent
        homeId = intent.getLongExtra("homeId", 0L)
        // A missing extra becomes "", which picks the plain-text branch in initView.
        homeName = intent.getStringExtra("homeName") ?: ""
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, true)
    }

    private fun initView() {
        val btnNext: Button = findViewById(LoginViewIds.btn_next)
        val tvTip: TextView = findViewById(LoginViewIds.tv_tip)
        btnNext.setOnClickListener {
            openHandoverGuide()
        }
        // With an empty name there is nothing to bold, so the formatted text is set without spans.
        if (TextUtils.isEmpty(homeName)) {
            tvTip.text = String.format(getString(R_string.wiser_welcome_home_tip), homeName)
        } else {
            val resultTip = String.format(getString(R_string.wiser_welcome_home_tip), homeName)
            // Finds the first occurrence of the name. Example: a template giving "Welcome to Home"
            // with name "Home" gives start 11 and end 15.
            val start = resultTip.indexOf(homeName)
            val end = start + homeName.length
            val spannableString = SpannableString(resultTip)
            // SPAN_INCLUSIVE_EXCLUSIVE bolds exactly the range start to end of the name.
            spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvTip.text = spannableString
        }
    }

    private fun openHandoverGuide() {
        val intent = Intent(this, HandoverGuideActivity::class.java)
        startActivity(intent)
    }
}
