/*
 * Shows an editable remark for the location info held by the base activity, writes each edit into
 * that info's additional field, and submits it on save. onCreate runs initView, which attaches the
 * text watcher, before initData asks for the location info, so the watcher and counter exist when
 * onLocationInfo fills the field. The toolbar's right text starts in the inactive color and turns
 * to the accent color once non-empty text appears, which is also when saving becomes possible.
 */
package com.tuya.security.vas.setting.hosting.remark

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.hosting.BaseLocationActivity
import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoBean
import unnamed.ColorResources
import unnamed.LayoutResources3
import unnamed.StringResources
import unnamed.ViewIds

class HostingRemarkActivity : BaseLocationActivity(), BaseLocationActivity.LocationInfoListener {

    /**
     * Only the watcher sets this, to true, on non-empty text, and nothing here sets it back; the
     * save click does nothing while it is false.
     */
    var modified = false

    override fun getPageName(): String {
        return HostingRemarkActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_hosting_activity_hosting_remark)
        initView()
        initData()
    }

    fun initData() {
        observeLocationInfo(this)
    }

    fun initView() {
        findViewById<ActivityToolBar>(ViewIds.toolbar).apply {
            setCenterTitle(getString(StringResources.hs_hosting_remark))
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                onBackPressed()
            }
            rightText = getString(StringResources.save)
            setRightTextColor(ContextCompat.getColor(this@HostingRemarkActivity, ColorResources.theme_color_accent_inactive))
            setsetRightTextOnClickListener {
                ViewTrackerAgent.onClick(it)
                if (!modified) return@setsetRightTextOnClickListener
                // The page closes only from onSubmitted; if that callback never runs, the page
                // stays open.
                submitLocationInfo(object :LocationInfoSubmitListener{
                    override fun onSubmitted() {
                        finish()
                    }
                })
            }
        }
        findViewById<EditText>(ViewIds.et_feedback).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (!TextUtils.isEmpty(editable.toString())){
                    modified = true
                    findViewById<ActivityToolBar>(ViewIds.toolbar).apply {
                        setRightTextColor(ContextCompat.getColor(this@HostingRemarkActivity, ColorResources.theme_color_accent))
                    }
                }
                //设置文字剩余数量
                getLocationInfo().additional = editable.toString()
                // The counter shows 200 minus the current length, so 35 typed characters show 165
                // and an empty field shows 200.
                findViewById<TextView>(ViewIds.tv_num_limit).text = (200 - (editable?.length ?:0)).toString()
            }

        })
    }

    override fun onLocationInfo(info: LocationInfoBean) {
        findViewById<TextView>(ViewIds.tv_num_limit).text = (200 - (info.additional?.length ?:0)).toString()
        // setText runs the watcher attached in initView, which copies the same text back into
        // additional and refreshes the counter; setSelection then puts the cursor after the last
        // character, and a null remark counts as length 0.
        findViewById<EditText>(ViewIds.et_feedback).setText(info.additional)
        findViewById<EditText>(ViewIds.et_feedback).setSelection(info.additional?.length ?:0)
    }

    companion object
}
