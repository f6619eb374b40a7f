/*
 * Offers one button that opens the join-home route and, when that flow reports back, moves on to a
 * success screen. onCreate sets the layout, then the toolbar with up navigation and title, then
 * the button. launchJoinFlow sends extras with "isWiserInstaller" true and sourceType 1 through
 * RouteBuilder and SchemeNavigator. onActivityResult watches for result code 2002 and forwards the
 * returned "homeName" to JoinHomeSuccessActivity before finishing.
 */
package com.tuya.smart.login.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import unnamed.BaseActivity
import unnamed.LayoutResources
import unnamed.LoginViewIds
import unnamed.R_string
import unnamed.RouteBuilder
import unnamed.SchemeNavigator
import unnamed.StatusBarHelper

class JoinHomeActivity : BaseActivity() {
    private val sourceType: Int = 1
    override fun getPageName(): String {
        return "JoinHomeActivity"
    }

    /**
     * 分为以下几步
     * 1. 设置布局
     * 2. 设置相关 UI 参数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_join_home)
        initToolbar()
        initView()
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, true)
    }

    /**
     * 设置返回逻辑和标题
     */
    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        title = getString(R_string.wiser_join_a_home)
    }

    fun initView() {
        val btnNext = findViewById<Button>(LoginViewIds.btn_next)
        // The button background changes only when the custom_app_sign string equals this value;
        // otherwise the layout's own background stays.
        if ("Elko" == getString(R_string.custom_app_sign)) {
            btnNext.setBackgroundResource(com.tuya.smart.login.R.drawable.login_elko_bg_radius_button_style2)
        }
        btnNext.setOnClickListener { launchJoinFlow() }
    }

    /**
     * 打开加入家庭的路由
     */
    fun launchJoinFlow() {
        val bundle = Bundle()
        bundle.putBoolean("isWiserInstaller", true)
        val routeBuilder = RouteBuilder(this, "join_family")
            .setSourceType(sourceType)
            .setExtras(bundle)
        SchemeNavigator.openRoute(routeBuilder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other result codes skip this branch and reach only the super call; homeName is null when
        // no data or extra comes back.
        if (resultCode == 2002) {
            val homeName = data?.getStringExtra("homeName")
            val intent = Intent(this, JoinHomeSuccessActivity::class.java)
            intent.putExtra("homeName", homeName)
            startActivity(intent)
            finishActivity()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
