/*
 * Lets the user choose repeat days and returns the chosen mode string as the activity result. The
 * starting mode arrives in "extra_choose_day_mode" and is pushed into TimerDayOptionViewModel. The
 * view model's option LiveData drives the adapter's placeholder and a full refresh. The view model
 * is also the adapter's click listener, so taps change the option, and the observer redraws the
 * list. Leaving the screen by the toolbar arrow or by system back always finishes with RESULT_OK
 * and the current option.
 */
package com.tuya.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.timer.ui.adapter.TimerDayOptionListAdapter
import unnamed.BaseActivity
import unnamed.PadLayoutUtils
import unnamed.R
import unnamed.TimerDayOptionViewModel

class TimerOptionActivity : BaseActivity() {
    /**
     * Scoped to this activity, so the adapter's listener and the observer share one instance.
     */
    private val viewModel: TimerDayOptionViewModel by viewModels()

    @ColorInt
    private var titleBackgroundColor = 0

    private var dayOptionAdapter: TimerDayOptionListAdapter? = null

    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_option)
        PadLayoutUtils.applyPadDialogLayout(this)
        hideTitleBarLine()
        initToolbar()
        // Must run before setupTitle, which reads the colour, and before observeDays, which reads
        // chooseDayMode.
        readIntentExtras()
        setupTitle()
        setupBackButton()
        setupRecyclerView()
        // Runs after setupRecyclerView so the adapter exists when the observer sets its
        // placeholder.
        observeDays()
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    /**
     * 从Intent中提取参数
     */
    private fun readIntentExtras() {
        mode = intent.getStringExtra("mode")
        chooseDayMode = intent.getStringExtra("extra_choose_day_mode")
        titleBackgroundColor = intent.getIntExtra("extra_title_background_color", 0)
    }

    /**
     * 设置标题
     */
    private fun setupTitle() {
        setTitle(R.string.repeat)
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor)
        }
    }

    /**
     * 设置返回按钮
     */
    private fun setupBackButton() {
        setDisplayHomeAsUpEnabled { v: View? ->
            ViewTrackerAgent.onClick(v)
            onBackPressed()
        }
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        dayOptionAdapter =
            TimerDayOptionListAdapter(this, R.layout.panel_list_choose_clock_day, viewModel.getWeekdayIds())
        // Clicks go straight to the view model, which updates the option LiveData observed below.
        dayOptionAdapter!!.itemClickListener = viewModel
        val weekDayList = findViewById<RecyclerView>(R.id.rv_choose_clock_day)
        weekDayList.adapter = dayOptionAdapter
    }

    /**
     * 观察日期列表
     */
    private fun observeDays() {
        viewModel.getOptionLiveData().observe(this, Observer { placeholder ->
            dayOptionAdapter?.placeholder = placeholder
            dayOptionAdapter?.notifyDataSetChanged()
        })
        val dayMode = chooseDayMode
        // A null mode leaves the view model's option as it was.
        if (dayMode != null) {
            viewModel.setOption(dayMode)
        }
    }

    /**
     * Does not call super; returnChosenDays finishes the activity itself, so each back press
     * returns a result.
     */
    override fun onBackPressed() {
        returnChosenDays()
    }

    /**
     * 返回选择的日期
     */
    private fun returnChosenDays() {
        val intent = Intent()
        // Carries the LiveData's current value, which is null if no option was ever set.
        intent.putExtra("extra_choose_day_mode", viewModel.getOptionLiveData().value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private var mode: String? = null
    private var chooseDayMode: String? = null
}
