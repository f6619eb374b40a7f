/*
 * Inflates a fixed diagnosis layout, asks BaseActivity to set up the toolbar, and then exposes
 * that layout's container view. The container stays null until onCreate has run.
 */
package com.tuya.netdiagnosis.ui

import android.os.Bundle
import android.widget.LinearLayout
import androidx.annotation.Keep
import unnamed.BaseActivity
import unnamed.RId
import unnamed.RLayout

@Keep
open class WiserBaseToolbarActivity : BaseActivity() {
    private val TAG: String = "WiserBaseToolbarActivity"
    var container: LinearLayout? = null

    override fun getPageName(): String = TAG

    /* lifecycle */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RLayout.wiser_net_base_diagnosis_layout)
        initToolbar()
        container = findViewById<LinearLayout>(RId.container)
    }
}
