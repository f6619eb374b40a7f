/*
 * Lets the user mark a calendar with continuous or event recording and save that schedule through
 * the presenter. Two mutually exclusive mode labels set the mode character the calendar uses. The
 * calendar reports selection changes back so the select-all and clear buttons are enabled or
 * greyed. Both the toolbar's finish item and a confirmed back press hand the calendar's data to
 * saveSelection before leaving. onCreate builds the toolbar and view before the presenter exists,
 * so the calendar's first load is queued with post and runs after onCreate returns, when
 * initPresenter has already set the presenter.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.uiview.extend.enableWithGray
import com.tuya.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract
import com.tuya.smart.uispecs.component.dialog.CommonDialog
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar
import kotlinx.android.synthetic.main.camera_activity_record_timing_setting.*
import kotlin.jvm.JvmStatic
import unnamed.CameraIdRes
import unnamed.CameraLayoutRes
import unnamed.CameraMenuRes
import unnamed.CameraStringRes
import unnamed.ColorRes
import unnamed.DeleteHintDialogConfig
import unnamed.RecordTimingPresenter

class CameraRecordModeTimingSettingActivity : BaseCameraActivity(),
    CameraRecordModeTimingSettingContract.View {
    /**
     * Null until initPresenter runs at the end of onCreate; every use goes through ?. so calls
     * made before then are skipped.
     */
    private var presenter: RecordTimingPresenter? = null

    override fun getPageName(): String {
        return "CameraRecordModeTimingSettingActivity"
    }

    fun initPresenter() {
        presenter = RecordTimingPresenter(this, mDevId, this)
    }

    override fun initToolbar() {
        super.initToolbar()
        // Clearing the icon and click listener undoes the base toolbar's navigation so
        // setDisplayHomeAsCancel can install a cancel that routes through onBackPressed and its
        // unsaved-change prompt.
        if (mToolBar != null) {
            mToolBar!!.navigationIcon = null
        }
        if (mToolBar != null) {
            mToolBar!!.setNavigationOnClickListener(null)
        }
        setDisplayHomeAsCancel({ onBackPressed() });
        setMenu(CameraMenuRes.camera_localvideo_menu_toolbar, Toolbar.OnMenuItemClickListener {
            // The screen closes only when the presenter invokes the save callback, not when the
            // item is tapped.
            presenter?.saveSelection(view_calendar.getData()) {
                finishActivity()
            }
            true
        })
        // Retitles the menu's choice item from its default text to the finish string.
        mToolBar?.menu?.findItem(CameraIdRes.action_choice)?.title = getString(CameraStringRes.finish)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        // Continuous mode starts selected, so getCurrentMode returns '1' before any click.
        tv_record_cont.setSelected(true)

        tv_record_cont.setOnClickListener {
            tv_record_cont.setSelected(true)
            tv_record_event.setSelected(false)
            // Pushing the new mode lets later taps on the calendar use it; button states are then
            // recomputed for that mode.
            view_calendar.setCurrentMode(getCurrentMode())
            updateButtonStates()
        }

        tv_record_event.setOnClickListener {
            tv_record_event.setSelected(true)
            tv_record_cont.setSelected(false)
            view_calendar.setCurrentMode(getCurrentMode())
            updateButtonStates()
        }

        view_calendar.setCurrentMode(getCurrentMode())
        view_calendar.setOnSelectedCallback {
            updateButtonStates()
        }
        view_calendar.post {
            presenter?.loadCalendar {
                // Loaded data replaces the calendar contents, and the buttons are re-evaluated
                // against it.
                view_calendar.setData(it)
                updateButtonStates()
            }
        }

        tv_select_all.setOnClickListener {
            val modeName = getString(
                if (this.getCurrentMode() == '1') CameraStringRes.ipc_sdcard_record_mode_ctns else CameraStringRes.ipc_sdcard_record_mode_event
            )
            val hint = String.format(getString(CameraStringRes.ipc_record_timing_set_select_all_remind), modeName)
            showConfirmDialog(hint, {
                view_calendar.selectAll()
            })
        }

        tv_select_clear.setOnClickListener {
            val hint = getString(CameraStringRes.ipc_record_timing_set_clear_remind)
            showConfirmDialog(hint, {
                view_calendar.clearAll()
            })
        }

        updateButtonStates()
    }

    // '1' continuous recording, '2' event recording, '0' none selected
    fun getCurrentMode(): Char {
        return when {
            // Checked in order, so continuous wins if both labels were ever selected together.
            tv_record_cont.isSelected -> '1'
            tv_record_event.isSelected -> '2'
            else -> '0'
        }
    }

    override fun onBackPressed() {
        // Only a modified calendar prompts: confirm saves and leaves once the save callback fires,
        // cancel leaves without saving; both call the superclass directly so this override is not
        // re-entered.
        if (view_calendar.isModified()) {
            val hint = getString(CameraStringRes.ipc_record_timing_set_save_remind)
            showConfirmDialog(hint, {
                presenter?.saveSelection(view_calendar.getData()) {
                    super.onBackPressed()
                }
            }, {
                super.onBackPressed()
            })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * cancelAction defaults to null, so for the select-all and clear prompts the cancel button
     * runs no extra action.
     */
    fun showConfirmDialog(hint: String, confirmAction: () -> Unit, cancelAction: (() -> Unit)? = null) {
        val listener = DialogButtonBar(
            this,
            getString(CameraStringRes.ty_cancel), getString(CameraStringRes.ty_confirm),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(dialog: Any): Boolean {
                    cancelAction?.invoke()
                    return true
                }

                override fun onConfirm(dialog: Any): Boolean {
                    confirmAction.invoke()
                    return true
                }
            }, true
        )
        listener.setButtonColors(
            ContextCompat.getColor(this, ColorRes.orange_58),
            ContextCompat.getColor(this, ColorRes.uispecs_text_color_title_second)
        )
        CommonDialog.builder().content(DeleteHintDialogConfig(this, hint, true)).footer(listener).cancelable(true).build().show(this)
    }

    /**
     * Select-all stays enabled unless everything is already selected in the current mode: with
     * every cell selected but hasNonContSelection true while continuous is active, it is still
     * enabled. Clear is enabled whenever anything is selected.
     */
    private fun updateButtonStates() {
        // 选择全部
        tv_select_all.enableWithGray(
            when {
                !view_calendar.isAllSelected() -> true
                tv_record_cont.isSelected && view_calendar.hasNonContSelection() -> true
                tv_record_event.isSelected && view_calendar.hasNonEventSelection() -> true
                else -> false
            }
        )

        // 删除全部
        tv_select_clear.enableWithGray(view_calendar.hasSelection())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated so the screen is built in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 竖屏
        setContentView(CameraLayoutRes.camera_activity_record_timing_setting)
        initToolbar()
        initView()
        // Runs last; the calendar load posted in initView relies on this being set by the time the
        // posted runnable runs.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lifecycle events are forwarded to the presenter after the superclass has handled them.
        presenter?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    companion object IntentFactory {
        @JvmStatic
        fun newIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraRecordModeTimingSettingActivity::class.java);
            // A null devId is stored as a null extra under this key.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }

    }
}
