/*
 * Hosts the repair service screen, made up of a toolbar, a tabbed pager of maintenance pages and
 * an empty-state placeholder. onCreate sets the layout first, then initView wires the toolbar,
 * pager and tabs, and then observeEmptyState subscribes to the view model. Both steps look up
 * views, so they must run after setContentView. The toolbar's right icon and the tv_create text
 * both open CreateMaintenanceActivity.
 */
package com.tuya.security.vas.maintenance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.ui.R
import com.tuya.smart.uispecs.component.ScrollViewPager
import com.tuya.smart.uispecs.component.tab.PagerTab

import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.DrawableTinter
import unnamed.LayoutResources3
import unnamed.MaintenancePagerAdapter
import unnamed.MaintenanceViewModel
import unnamed.StringResources
import unnamed.ViewIds

class MaintenanceActivity : BaseActivity() {

    /**
     * Built on first access in initView, after setContentView, from this activity and its
     * supportFragmentManager.
     */
    private val pagerAdapter by lazy { MaintenancePagerAdapter(this, supportFragmentManager) }
    /**
     * viewModels ties the MaintenanceViewModel to this activity, so it outlives configuration
     * changes that recreate the views.
     */
    private val viewModel by viewModels<MaintenanceViewModel>()

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, MaintenanceActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getPageName(): String {
        return MaintenanceActivity::class.java.name
    }

    private fun initView() {
        findViewById<ActivityToolBar>(ViewIds.toolbar).setCenterTitle(getString(StringResources.hs_repair_service))
        findViewById<ActivityToolBar>(ViewIds.toolbar).setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // When the drawable is missing, ?.let skips tinting and passes null. Otherwise the icon is
        // tinted with the theme colour before it is set.
        findViewById<ActivityToolBar>(ViewIds.toolbar).setRightImageResource(
            ContextCompat.getDrawable(
                this,
                R.drawable.vas_maintenance_create_order
            )?.let {
                DrawableTinter.tint(
                    it,
                    ContextCompat.getColor(this, ColorResources.ty_theme_color_b1_n1)
                )
            }
        )
        findViewById<ActivityToolBar>(ViewIds.toolbar).setRightImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            CreateMaintenanceActivity.start(this)
        }

        findViewById<ScrollViewPager>(ViewIds.viewpager).adapter = pagerAdapter
        findViewById<ScrollViewPager>(ViewIds.viewpager).offscreenPageLimit = 4
        findViewById<PagerTab>(ViewIds.pb_maintenance).setViewPager(
            findViewById<ScrollViewPager>(
                ViewIds.viewpager
            )
        )
        // Opens the same create screen as the toolbar's right icon.
        findViewById<TextView>(ViewIds.tv_create).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            CreateMaintenanceActivity.start(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_maintenance_activity_main)
        initView()
        observeEmptyState()
    }

    // Hides the empty placeholder once the view model reports data
    private fun observeEmptyState() {
        viewModel.hasData().observe(this, Observer { hasData ->
            if (hasData) {
                findViewById<ConstraintLayout>(ViewIds.cl_empty).visibility = View.GONE
            }
        })
    }
}
