/*
 * Drives a paged grid of live camera previews. The activity owns the views and passes user actions
 * to a CameraMultiPanelPresenter, which calls back through ICameraMutliView to refresh cells,
 * titles, record and mute states. A PageMultiGridView shows pages of columnCount × rowCount cells
 * fed by a CameraMultiPageAdapter; the split mode (4, 9 or 16) sets that grid size, and a double
 * tap toggles the adapter into a one-cell view. Cell refreshes are sent as notifyItemChanged
 * payload strings, and page data fetches are posted to the grid's queue. onCreate runs
 * initToolbar, then initView, then initPresenter, so view setup sees a null presenter and skips
 * its presenter calls.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.camera.base.utils.CameraMultiLifeCycleUtils
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.uiview.tab.MultiTabViewLayout
import com.tuya.smart.camera.uiview.utils.DensityUtil
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout
import com.tuya.smart.camera.uiview.view.CameraFullToolBar
import com.tuya.smart.camera.uiview.view.MultiTabSelectLayout
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView
import com.tuya.smart.camera.uiview.view.PhotoLayout
import unnamed.ToastUtil
import com.tuya.smart.camera.utils.RXClickUtils
import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.utils.CameraMultiChannelUtil
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.tuya.smart.ipc.panel.api.basemvp.ScreenFakeConfigurator
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.DialogUtil
import com.tuya.smart.wiserlib.WiserPidUtil

import unnamed.AppContext
import unnamed.BaseCameraActivity2
import unnamed.CameraColorRes
import unnamed.CameraDimenRes
import unnamed.CameraIdRes
import unnamed.CameraLayoutRes
import unnamed.CameraMultiPanelPresenter
import unnamed.CameraSpHelper
import unnamed.DeviceListBizManagerHolder
import unnamed.FocusCommand
import unnamed.PadLayoutUtils
import unnamed.PtzDirection
import unnamed.SafeCaller
import unnamed.ScreenUtil2
import unnamed.ScreenUtils2
import unnamed.ServiceLocator
import unnamed.ServiceManager
import unnamed.StatusBarHelper
import unnamed.StringRes10
import unnamed.SystemBarUtil

/**
 * Implements the presenter's view contract, the RX click callback for debounced buttons, the
 * grid's page listener and the adapter's gesture listener, so the grid, the adapter and the
 * presenter all call back into this one activity.
 */
open class WiserCameraMultiPageActivity : BaseCameraActivity2(), ICameraMutliView, RXClickUtils.IRxCallback,
    PageMultiGridView.OnPageChangedListener, CameraMultiPageAdapter.OnCameraMultiPageGestureListener {

    /**
     * Holder of the portrait mute button; updateSideMargins sets its start margin by camera type.
     */
    var muteLayout: RelativeLayout? = null
            private set

    /**
     * Set by a long press that starts talking and cleared on release. The touch listeners stop
     * talking and restore PTZ only when it is set, so a short tap that never started talking
     * changes nothing.
     */
    var isSpeaking = false
            private set

    /**
     * Read from the "multi_set" extra, with true as the default when the extra is absent, and
     * written to shared preferences in initToolbar.
     */
    private var multiSetEnabled = false

    /**
     * Picks the alternative unmute icon in muteView; set in onCreate from the app sign string.
     */
    private var isElko = false

    /**
     * Split modes offered to the user as strings, parsed from the intent's "multi_value" extra;
     * initMultiSelect uses the first entry as the starting split mode and shows only the mode
     * buttons listed here.
     */
    var channels: List<String>? = null

    var topBar: View? = null
        private set

    var titleView: TextView? = null
        private set

    private var menuView: ImageView? = null

    var fullToolBar: CameraFullToolBar? = null
        private set

    var channelView: TextView? = null
        private set

    private var guideCloseView: View? = null

    private var enlargeControl: ImageView? = null

    private var shrinkControl: ImageView? = null

    private var cloudEnlargeControl: ImageView? = null

    private var cloudShrinkControl: ImageView? = null

    var ptzControl: NewUIPTZControlView? = null
        private set

    var fullPtzControl: NewUIPTZControlView? = null
        private set

    var cameraPanelPresenter: CameraMultiPanelPresenter? = null
        private set

    /**
     * One shared direction listener. updatePtzControls attaches it to either the inline or the
     * full-screen PTZ view, depending on orientation, and setPtzTouchEnabled detaches it from the
     * inline view while talking.
     */
    private val ptzTouchListener: PtzTouchListener = PtzTouchListener()

    private var pageAdapter: CameraMultiPageAdapter? = null

    private var cloudControlLayout: RelativeLayout? = null

    private var operatorContainer: View? = null

    private var rootContainer: View? = null

    private var muteButton: View? = null

    private var fullscreenButton: View? = null

    /**
     * Grid width in cells; with rowCount it gives getPageSize, e.g. 3 × 3 = 9 cells per page in
     * split mode 9.
     */
    private var columnCount: Int = 2

    private var rowCount: Int = 2

    private var ptzEnabled: Boolean = true

    /**
     * 1-based page last handled by onPageChanged; comparing a new report against it tells a repeat
     * of the same page apart from a real page switch.
     */
    private var currentPage: Int = 1

    /**
     * Cells per page chosen by the user (4, 9 or 16); setSplitMode and showChannelSelector keep
     * columnCount and rowCount in step with it.
     */
    private var splitMode: Int = 4

    /**
     * Shared by the inline and full-screen zoom buttons. Pressing starts zooming in or out through
     * the presenter, and releasing stops it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val zoomTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val id = v?.id
            // The inline and the full-screen enlarge buttons act alike, and so do the two shrink
            // buttons.
            val isControlEnlarge = id == CameraIdRes.control_enlarge ||
                id == CameraIdRes.cloud_platform_full_control_enlarge
            val action = event?.action
            if (isControlEnlarge) {
                when (action) {
                    MotionEvent.ACTION_DOWN ->
                        cameraPanelPresenter?.setFocus(FocusCommand.ENLARGE)

                    // Only ACTION_UP stops zooming; other actions, such as moves, are ignored.
                    MotionEvent.ACTION_UP -> cameraPanelPresenter?.stopFocus()

                    else -> {}
                }
            } else if (id == CameraIdRes.control_shrink || id == CameraIdRes.cloud_platform_full_control_shrink) {
                if (action == MotionEvent.ACTION_DOWN) {
                    cameraPanelPresenter?.setFocus(FocusCommand.SHRINK)
                } else if (action == MotionEvent.ACTION_UP) {
                    cameraPanelPresenter?.stopFocus()
                }
            }
            // Always consumes the event, so the view keeps getting the gesture through ACTION_UP;
            // without that the stop call would not arrive.
            return true
        }
    }

    /**
     * Sends the "hideRippleView" payload to the cell at the position the presenter reports as
     * pageCount; several other payload calls in this class use the same position.
     */
    override fun hideRippleView() {
        cameraPanelPresenter?.pageCount?.let { count ->
            pageAdapter?.notifyItemChanged(count, "hideRippleView")
        }
    }

    /**
     * Outdoor cameras get 100dp side margins on the mute and fullscreen buttons, other cameras
     * 40dp. Both buttons must sit in a RelativeLayout, because their params are cast to that type.
     */
    private fun updateSideMargins(isOutdoorIpc: Boolean) {
        val muteParams = muteLayout?.layoutParams as RelativeLayout.LayoutParams
        val fullscreenParams = fullscreenButton?.layoutParams as RelativeLayout.LayoutParams
        if (isOutdoorIpc) {
            muteParams.marginStart = resources.getDimension(CameraDimenRes.dp_100).toInt()
            fullscreenParams.marginEnd = resources.getDimension(CameraDimenRes.dp_100).toInt()
        } else {
            muteParams.marginStart = resources.getDimension(CameraDimenRes.dp_40).toInt()
            fullscreenParams.marginEnd = resources.getDimension(CameraDimenRes.dp_40).toInt()
        }
    }

    /**
     * Synchronized on the activity, as is reloadCurrentPage, so a page report and a reload cannot
     * interleave their presenter calls.
     */
    @Synchronized
    override fun onPageChanged(pageIndex: Int) {
        // Controls stay disabled until playback on the new page enables them again through
        // setPlayControllerEnabled.
        setPlayControllerEnabled(false)
        // Same page again: only its data is fetched again. The start index is page − 1 in the
        // one-cell view, and (page − 1) × page size otherwise; e.g. page 3 of a 2×2 grid starts at
        // 8.
        if (this.currentPage == pageIndex) {
            postFetchPageData(
                if (findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow() == 1) {
                    pageIndex - 1
                } else {
                    (pageIndex - 1) * getPageSize()
                }
            )
        } else {
            val position: Int
            // A real page switch tells the presenter the new page and row span and selects the
            // first cell of that page, so the selection follows the visible page.
            if (findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow() != 1) {
                cameraPanelPresenter?.setPageAndSpan(pageIndex, rowCount)
                position = (pageIndex - 1) * getPageSize()
                cameraPanelPresenter?.selectCamera(position)
            } else {
                position = pageIndex - 1
                cameraPanelPresenter?.setPageAndSpan(pageIndex, 1)
                cameraPanelPresenter?.selectCamera(position)
            }
            // Stored so a later report of this same page takes the fetch-only branch above.
            this.currentPage = pageIndex
            updatePtzControls()
            postFetchPageData(position)
        }
        // Runs after both branches, once the page data request is posted.
        cameraPanelPresenter?.refreshPreviewState()
        // Enables again the full-screen PTZ area that reloadCurrentPage disables.
        findViewById<View>(CameraIdRes.camera_full_ptz_layout).isEnabled = true
    }

    // Maps a displayed position to the camera's original position; falls back to the given one.
    private fun toOriginPosition(position: Int): Int {
        // The labelled return leaves only the lambda, with the first match. The scan makes one
        // pass over cameraList per call, and a null result from SafeCaller.call also yields the
        // input position.
        return SafeCaller.call search@{
            val cameras = cameraPanelPresenter?.cameraList
            cameras?.let {
                for (i in it.indices) {
                    if (it[i].position == position) {
                        return@search it[i].originPosition
                    }
                }
            }
            position
        } ?: position
    }

    // Maps an original camera position to its displayed position; falls back to the given one.
    private fun toDisplayPosition(position: Int): Int {
        // Inverse of toOriginPosition. refreshPageAdapter calls the two around rebuilding the
        // list, so the same camera stays selected even though its displayed index may change.
        return SafeCaller.call search@{
            val cameras = cameraPanelPresenter?.cameraList
            cameras?.let {
                for (i in it.indices) {
                    if (it[i].originPosition == position) {
                        return@search it[i].position
                    }
                }
            }
            position
        } ?: position
    }

    /**
     * Posted to the grid's queue, so the cells are notified later than the current call.
     */
    private fun postFetchPageData(dataIndex: Int) {
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).post {
            // In grid mode a whole page of getPageSize cells starting at dataIndex is refreshed;
            // in the one-cell view only the single item.
            if (findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow() != 1) {
                pageAdapter?.notifyItemRangeChanged(dataIndex, getPageSize(), "fetchPageData")
            } else {
                pageAdapter?.notifyItemChanged(dataIndex, "fetchPageData")
            }
        }
    }

    override fun getPageName(): String = "CameraMultiPageActivity"

    /**
     * False while talking; only setPtzTouchEnabled changes it.
     */
    override fun isPtzEnabled(): Boolean = ptzEnabled

    /**
     * Only the inline PTZ view is attached or detached here; updatePtzControls handles the
     * full-screen PTZ view.
     */
    private fun setPtzTouchEnabled(enabled: Boolean) {
        ptzEnabled = enabled
        if (enabled) {
            ptzControl?.setOnPTZTouchLisenter(ptzTouchListener)
        } else {
            ptzControl?.setOnPTZTouchLisenter(null)
        }
    }

    /**
     * Passes rotation changes on to the presenter after the base handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        cameraPanelPresenter?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so anything the base class builds during creation already
        // sees theme 1.
        CameraUIThemeUtils.setCurrentThemeId(1)
        super.onCreate(savedInstanceState)
        // The app sign string picks the layout variant; isElko is worked out from the same string
        // just after.
        if ("Elko" == ServiceLocator.getContext().getString(StringRes10.custom_app_sign)) {
            setContentView(CameraLayoutRes.camera_activity_mutil_panel_elko)
        } else {
            setContentView(CameraLayoutRes.camera_activity_mutil_panel_wiser)
        }
        isElko = "Elko" == getString(StringRes10.custom_app_sign)
        initToolbar()
        // Without a camera device nothing is wired: no views and no presenter, so later callbacks
        // find the nullable fields null and skip their work.
        if (hasCameraDevice()) {
            val multiSupport = getIntent().getBooleanExtra("multi_support", false)
            val multiValue = getIntent().getStringExtra("multi_value")
            // Parsed before initView because initMultiSelect reads the first entry to choose the
            // starting split mode.
            channels = CameraMultiChannelUtil.parseChannels(multiValue, multiSupport)
            initView()
            initPresenter()
        }
    }

    /**
     * A non-zero "homeId" extra counts as having a device; only a missing or zero value defers to
     * the base check.
     */
    override fun hasCameraDevice(): Boolean {
        return if (0L == getIntent().getLongExtra("homeId", 0L)) {
            super.hasCameraDevice()
        } else {
            true
        }
    }

    /** The panel's presenter, told of a pad screen's faked turns. */
    fun getPanelConfigurator(): ScreenFakeConfigurator? = cameraPanelPresenter

    /**
     * Runs after initView, so the adapter was built before the presenter existed. The presenter is
     * given the grid size that initView's split-mode setup chose.
     */
    fun initPresenter() {
        cameraPanelPresenter = CameraMultiPanelPresenter(this, getIntent(), this)
        cameraPanelPresenter?.setGridSize(columnCount, rowCount)
    }

    /**
     * Clears the window full-screen flag only when operateWindowFullScreenFlag allows it, then
     * makes the status bar transparent.
     */
    override fun initSystemBarColor() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false, true)
    }

    /**
     * Sets the back icon, finds the title and top bar, and wires the settings menu, which starts
     * CameraMultiSetActivity.
     */
    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.uispecs_sewiser_back, null)
        titleView = findViewById(CameraIdRes.tb_title_view)
        topBar = findViewById(CameraIdRes.view)
        RXClickUtils.bindClick(titleView!!, this)
        menuView = findViewById(CameraIdRes.menu_set)
        menuView?.setOnClickListener {
            startActivity(Intent(this, CameraMultiSetActivity::class.java))
        }
        // Defaults to true when the extra is absent; the menu is hidden for either value.
        multiSetEnabled = getIntent().getBooleanExtra("multi_set", true)
        if (multiSetEnabled) {
            menuView?.visibility = View.GONE
        } else {
            menuView?.visibility = View.GONE
        }
        // Written on every toolbar setup under "camera_multi_wakeup_set_need" in the
        // "ipc_multi_wakeup" preferences.
        CameraSpHelper(AppContext.get(), "ipc_multi_wakeup")
            .putBoolean("camera_multi_wakeup_set_need", multiSetEnabled)
    }

    /**
     * Finds and wires every view. initTabView assigns muteButton and fullscreenButton, so it must
     * run before the bindClick calls at the end, and initCameraFulltoolBar needs the fullToolBar
     * found above it.
     */
    fun initView() {
        initGuide()

        // Page swipes on the grid are reported to onPageChanged.
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setOnPageChangedListener(this)
        // Tab buttons start disabled until playback enables them through setPlayControllerEnabled.
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).isEnabledButton(false)

        fullPtzControl = findViewById(CameraIdRes.camera_full_ptz)
        fullToolBar = findViewById(CameraIdRes.camera_full_screen_too_bar)

        ptzControl = findViewById(CameraIdRes.ptz_control)
        enlargeControl = findViewById(CameraIdRes.control_enlarge)
        shrinkControl = findViewById(CameraIdRes.control_shrink)
        cloudEnlargeControl = findViewById(CameraIdRes.cloud_platform_full_control_enlarge)
        cloudShrinkControl = findViewById(CameraIdRes.cloud_platform_full_control_shrink)
        cloudControlLayout = findViewById(CameraIdRes.fragment_cloud_platform_control_layout)
        operatorContainer = findViewById(CameraIdRes.rl_operator_container)
        rootContainer = findViewById(CameraIdRes.rl_container)

        initCameraFulltoolBar()
        initCameraFullOperate()
        initTabView()
        // initMultiSelect already calls refreshPageAdapter before pageAdapter exists; the null
        // adapter and presenter make it skip its list and selection steps there.
        initMultiSelect()

        // Built with the presenter's list, which is still null here because initPresenter runs
        // later; refreshCameraList hands the list over afterwards.
        pageAdapter = CameraMultiPageAdapter(cameraPanelPresenter?.cameraList, this)
        pageAdapter?.setScreenSize(getScreenWidth(), getScreenHeight())
        pageAdapter!!.setOnGestureListener(this)

        val pageGridView = findViewById<PageMultiGridView>(CameraIdRes.pg_nvr)
        pageGridView.setAdapter(pageAdapter)
        // The grid's setSpan takes rows then columns, while the adapter's setGridSpan takes
        // columns then rows; the split modes give square grids, so both get the same numbers.
        pageGridView.setSpan(rowCount, columnCount)
        pageAdapter?.setGridSpan(columnCount, rowCount)

        // The bottom buttons start disabled and dimmed, as do the full-screen controls below.
        setBottomButtonsEnabled(false)

        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .allControllerEnableByPlayState(false)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .muteControllerEnableByPrivateMode(false)

        RXClickUtils.bindClick(fullscreenButton!!, this)
        RXClickUtils.bindClick(muteButton!!, this)

        // Some configurations hide the top bar entirely; showTopBar checks the same condition, so
        // it never brings the bar back.
        if (ScreenUtils2.shouldHideTopBar(getApplication())) {
            topBar?.visibility = View.GONE
        }
    }

    /**
     * Applies one flag to the tab bar, the bottom buttons, the full-screen operate layout
     * including its mute control, and the toolbar's other controls.
     */
    override fun setPlayControllerEnabled(enabled: Boolean) {
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).isEnabledButton(enabled)
        setBottomButtonsEnabled(enabled)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .allControllerEnableByPlayState(enabled)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .muteControllerEnableByPrivateMode(enabled)
        fullToolBar?.otherControllerEnableState(enabled)
    }

    /**
     * Asks the presenter to load the grid's current page again with the current row span, then
     * disables every control, including the full-screen PTZ area that onPageChanged enables again.
     */
    @Synchronized
    override fun reloadCurrentPage() {
        cameraPanelPresenter?.goToPage(
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage(),
            rowCount
        )

        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).isEnabledButton(false)
        setBottomButtonsEnabled(false)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .allControllerEnableByPlayState(false)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .muteControllerEnableByPrivateMode(false)
        fullToolBar?.otherControllerEnableState(false)
        findViewById<View>(CameraIdRes.camera_full_ptz_layout).isEnabled = false
    }

    /**
     * Also clears the mute spinner that a full-screen mute click starts.
     */
    override fun muteView(muteValue: Int) {
        fullToolBar?.showMuteLoading(false)
        // 0 shows the unmute icon (isElko picks its variant) and any other value shows the mute
        // icon, on both the full-screen talk button and the portrait mute button.
        if (muteValue == 0) {
            (findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
                .getChildView(CameraIdRes.camera_multi_full_talk_btn) as ImageView)
                .setImageResource(if (isElko) R.drawable.camera_unmute_elko_985 else R.drawable.camera_unmute_985)
            (muteButton as ImageView).setImageResource(
                if (isElko) R.drawable.camera_unmute_elko_985 else R.drawable.camera_unmute_985
            )
        } else {
            (findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
                .getChildView(CameraIdRes.camera_multi_full_talk_btn) as ImageView)
                .setImageResource(R.drawable.camera_mute_985)
            (muteButton as ImageView).setImageResource(R.drawable.camera_mute_985)
        }
    }

    /**
     * Sets the motion-detect tab icon and its selected state from the reported value.
     */
    override fun updateMotionDetect(isOpen: Boolean) {
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setImage(
            CameraIdRes.camera_iv_motion_detect,
            if (isOpen) {
                R.drawable.camera_tab_motion_detect_select
            } else {
                R.drawable.camera_tab_motion_detect
            },
            "",
            isOpen
        )
    }

    /**
     * Sets the private-mode tab icon. Turning private mode on disables the other operate controls,
     * and turning it off enables them again.
     */
    override fun updatePrivateMode(isOpen: Boolean) {
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout)?.setImage(
            CameraIdRes.camera_iv_private_mode,
            if (isOpen) {
                R.drawable.camera_tab_private_mode_select
            } else {
                R.drawable.camera_tab_private_mode
            },
            "",
            isOpen
        )
        setOperateEnabled(!isOpen)
    }

    /**
     * A long press on a cell opens that camera's settings.
     */
    override fun onItemLongClick(position: Int) {
        cameraPanelPresenter?.openCameraSettings(position)
    }

    /**
     * Called when the camera list changes. It sets the title, passes the new list to the adapter,
     * moves to the selected cell's page, tells the presenter the page and span, posts a fetch for
     * that page and binds the device listener again.
     */
    override fun refreshCameraList() {
        updateTitleFromDevice()
        pageAdapter?.setCameraList(cameraPanelPresenter?.cameraList)
        pageAdapter?.notifyDataSetChanged()

        // pageCount is used as a cell position: the grid is moved to it and scrolled to it.
        cameraPanelPresenter?.pageCount?.let { position ->
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setCurrentPosition(position)
            scrollToPosition(position)
        }

        // Reads the page and span only after the grid has moved, so the presenter sees the page
        // that holds the selected cell.
        cameraPanelPresenter?.setPageAndSpan(
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage(),
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow()
        )

        updatePtzControls()

        val pageGridView = findViewById<PageMultiGridView>(CameraIdRes.pg_nvr)
        // Always refreshes a full page range, even in the one-cell view; e.g. page 2 of a 3×3 grid
        // starts at index 9 and covers 9 items.
        val dataIndex = (pageGridView.getCurrentPage() - 1) * getPageSize()
        pageGridView.post {
            pageAdapter?.notifyItemRangeChanged(dataIndex, getPageSize(), "fetchPageData")
        }

        cameraPanelPresenter?.bindDeviceListener()
    }

    /**
     * Sets the title from the device name in the SDK's cached home data; when no device matches,
     * it returns false and leaves the title unchanged.
     */
    private fun updateTitleFromDevice(): Boolean {
        val devId = cameraPanelPresenter?.getCurrentDevId()
        // The device id comes from the presenter and may be null when no device is selected.
        val device: DeviceBean? = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)
        if (device != null) {
            titleView?.text = device.name
            return true
        }
        return false
    }

    /**
     * The guide keeps showing until the user closes it with the box ticked; closing it without the
     * tick hides it only for this screen instance.
     */
    private fun initGuide() {
        if (!CameraSpHelper.getGlobalBoolean("is_multi_guide")) {
            guideCloseView = findViewById(CameraIdRes.guide_tv_activator_close)
            guideCloseView?.setOnClickListener {
                findViewById<View>(CameraIdRes.guide_ll).visibility = View.GONE
                if (findViewById<CheckBox>(CameraIdRes.guide_ch_show).isChecked) {
                    CameraSpHelper.putGlobalBoolean("is_multi_guide", true)
                }
            }
            findViewById<View>(CameraIdRes.guide_ll).visibility = View.VISIBLE
        } else {
            findViewById<View>(CameraIdRes.guide_ll).visibility = View.GONE
        }
    }

    /**
     * Wires the portrait tab bar: click actions, push-to-talk on the speaker, and the lookup of
     * the bottom mute and fullscreen buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initTabView() {
        val tabLayout = findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout)
        // Tab clicks go to presenter actions; the mute tab calls refreshLayout, the same call the
        // mute buttons make in rxOnClick.
        tabLayout.addItemOnclickListener { id ->
            when (id) {
                CameraIdRes.camera_iv_mute -> cameraPanelPresenter?.refreshLayout()
                CameraIdRes.camera_rl_snapshot -> cameraPanelPresenter?.snapshotClick()
                CameraIdRes.camera_rl_record -> cameraPanelPresenter?.toggleVideoRecord()
                CameraIdRes.camera_iv_fullscreen -> {
                    // Controls are disabled before rotating; playback state enables them again
                    // afterwards.
                    setAllControllerEnabled(false)
                    switchToLandscape()
                }
                CameraIdRes.camera_rl_motion_detect -> cameraPanelPresenter?.publishDps134()
                CameraIdRes.camera_rl_private_mode -> {
                    // Setting privacy mode needs the account permission; without it a toast is
                    // shown and nothing is published.
                    val isSupport = DeviceListBizManagerHolder.getBizManager(this)
                        .getPermissionInfo().canSetPrivacyMode()
                    if (!isSupport) {
                        ToastUtil.showToast(this, StringRes10.wiser_ipc_privacymode_no_permission)
                    } else {
                        cameraPanelPresenter?.publishDps105()
                    }
                }
                CameraIdRes.camera_rl_album -> cameraPanelPresenter?.openLocalVideos()
            }
        }
        // The speaker tab starts with the idle icon; startSingeSpeaking and stopSingleSpeaking
        // switch it.
        tabLayout.setImage(CameraIdRes.camera_iv_speaker, R.drawable.camera_tab_speak, "")
        // Push to talk. A long press starts talking and the wave animation and detaches PTZ touch.
        // On press the touch listener shows the indicator, and on release or cancel it clears the
        // animation; talking is stopped only if the long press set isSpeaking.
        tabLayout.setLongClickLisener(
            View.OnLongClickListener {
                startSingeSpeaking()
                showSingleSpeaking()
                // Set after talking starts, so the release handler knows there is a talk session
                // to end.
                isSpeaking = true
                setPtzTouchEnabled(false)
                true
            },
            View.OnTouchListener { v, event ->
                when (event.action) {
                    // Sent on every press, even if the press ends before it becomes a long press.
                    MotionEvent.ACTION_DOWN ->
                        cameraPanelPresenter?.pageCount?.let { count ->
                            pageAdapter?.notifyItemChanged(count, "showMonidicator")
                        }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        cameraPanelPresenter?.pageCount?.let { count ->
                            pageAdapter?.notifyItemChanged(count, "clearWaveAnimation")
                        }
                        if (isSpeaking) {
                            stopSingleSpeaking()
                            isSpeaking = false
                            setPtzTouchEnabled(true)
                        }
                    }
                }
                // Returns false, so the event still reaches the view's own handling, where a long
                // press is detected.
                false
            }
        )
        // Assigned here, which is why initView can bind these buttons only after calling this
        // method.
        muteButton = findViewById<View?>(CameraIdRes.camera_iv_mute)
        fullscreenButton = findViewById<View?>(CameraIdRes.camera_iv_fullscreen)
        muteLayout = findViewById<RelativeLayout?>(CameraIdRes.rl_camera_iv_mute)
    }

    /**
     * Wires the landscape operate layout. The snapshot, record, talk/mute and zoom buttons go
     * through rxOnClick, and push-to-talk works as on the portrait tab bar.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initCameraFullOperate() {
        val fullOperateLayout = findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
        val snapshotButton = fullOperateLayout.getChildView(CameraIdRes.camera_full_snapshot_btn)
        RXClickUtils.bindClick(snapshotButton!!, this)
        val recordButton = fullOperateLayout.getChildView(CameraIdRes.camera_full_record_btn)
        RXClickUtils.bindClick(recordButton!!, this)

        // Same push-to-talk pair as the tab bar: the long press starts talking and detaches PTZ,
        // and release or cancel ends it only if talking began.
        fullOperateLayout.setLongClickLisener(
            View.OnLongClickListener {
                startSingeSpeaking()
                showSingleSpeaking()
                isSpeaking = true
                setPtzTouchEnabled(false)
                true
            },
            View.OnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN ->
                        cameraPanelPresenter?.pageCount?.let { count ->
                            pageAdapter?.notifyItemChanged(count, "showMonidicator")
                        }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        cameraPanelPresenter?.pageCount?.let { count ->
                            pageAdapter?.notifyItemChanged(count, "clearWaveAnimation")
                        }
                        if (isSpeaking) {
                            stopSingleSpeaking()
                            isSpeaking = false
                            setPtzTouchEnabled(true)
                        }
                    }
                }
                false
            }
        )

        val muteButton = fullOperateLayout.getChildView(CameraIdRes.camera_multi_full_talk_btn)
        RXClickUtils.bindClick(muteButton!!, this)

        val zoomButton = fullOperateLayout.getChildView(CameraIdRes.camera_full_zoom_btn)
        RXClickUtils.bindClick(zoomButton!!, this)

        // Pad dialog layouts keep the operate layout visible and remove the zoom button, which
        // rxOnClick otherwise uses to go back to portrait.
        if (PadLayoutUtils.shouldApplyPadDialog()) {
            fullOperateLayout.visibility = View.VISIBLE
            fullOperateLayout.getChildView(CameraIdRes.camera_full_zoom_btn).visibility = View.GONE
        }
    }

    /**
     * Binds the back and mute buttons of the full-screen toolbar to rxOnClick and hides its
     * clarity control.
     */
    @SuppressLint("SetTextI18n")
    fun initCameraFulltoolBar() {
        RXClickUtils.bindClick(fullToolBar?.getChildView(CameraIdRes.camera_toolbar_back)!!, this)
        RXClickUtils.bindClick(fullToolBar?.getChildView(CameraIdRes.camera_full_mute)!!, this)
        // The channel label starts hidden. It reads like "4" followed by the channel unit string,
        // and tapping it opens showChannelSelector.
        channelView = fullToolBar?.getChildView(CameraIdRes.camera_full_channel) as TextView?
        channelView?.visibility = View.GONE
        channelView?.let { RXClickUtils.bindClick(it, this) }
        channelView?.text = splitMode.toString() + getString(StringRes10.ipc_nvr_channel_unit)
        fullToolBar?.childViewVisibility(CameraIdRes.camera_full_clarity, View.GONE)
    }

    /**
     * Opens the channel dialog with the current mode and the allowed channels; the dialog's chosen
     * value is handled in the callback.
     */
    private fun showChannelSelector() {
        CameraMultiChannelUtil().showChannelDialog(this, channelView, splitMode, channels) { value ->
            if (splitMode != value) {
                splitMode = value
                // 4 gives 2×2 and 9 gives 3×3; any other value falls to the branch below and gives
                // 4×4 with select mode 16, while splitMode keeps the raw value.
                when (value) {
                    4 -> {
                        columnCount = 2
                        rowCount = 2
                        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setSelectMode(4, false)
                        refreshPageAdapter()
                    }
                    9 -> {
                        columnCount = 3
                        rowCount = 3
                        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setSelectMode(9, false)
                        refreshPageAdapter()
                    }
                    else -> {
                        columnCount = 4
                        rowCount = 4
                        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setSelectMode(16, false)
                        refreshPageAdapter()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the grid after a split-mode change while keeping the same camera selected and its
     * page on screen.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshPageAdapter() {
        // Captured before the list is replaced. In grid view it is turned into the camera's
        // original position, because display positions change when the list is rebuilt; in view
        // type 2 it is kept as is.
        var selectedPosition = cameraPanelPresenter?.pageCount
        if (selectedPosition != null && pageAdapter?.getViewType() != 2) {
            selectedPosition = toOriginPosition(selectedPosition)
        }

        // The channel label shows the new mode, e.g. "9" plus the unit string.
        channelView?.text = splitMode.toString() + getString(StringRes10.ipc_nvr_channel_unit)

        cameraPanelPresenter?.setGridSize(columnCount, rowCount)

        pageAdapter?.setCameraList(cameraPanelPresenter?.cameraList)
        pageAdapter?.setGridSpan(columnCount, rowCount)

        // Leaves the one-cell view, so the new split mode is visible at once.
        if (pageAdapter?.getViewType() == 2) {
            pageAdapter?.switchViewType()
        }

        // Must come after the view-type switch, since updateGridSpan reads the view type to choose
        // between the full span and 1×1.
        updateGridSpan()
        pageAdapter?.notifyDataSetChanged()

        // Turned back into a display position in the new list. The grid, the presenter's selection
        // and the scroll all land on that cell; e.g. with 3×3, display cell 10 is on page 2.
        if (selectedPosition != null) {
            selectedPosition = toDisplayPosition(selectedPosition)
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setCurrentPosition(selectedPosition)

            updatePtzControls()

            cameraPanelPresenter?.selectPosition(selectedPosition)
            cameraPanelPresenter?.selectCamera(selectedPosition)

            // A second full rebind, so the cells reflect the new selection.
            pageAdapter?.notifyDataSetChanged()
            scrollToPosition(selectedPosition)
        }

        // The presenter gets the page and span the grid settled on, and then that page's data is
        // fetched with the same start-index rule as onPageChanged.
        cameraPanelPresenter?.setPageAndSpan(
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage(),
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow()
        )

        postFetchPageData(
            if (findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow() == 1) {
                findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage() - 1
            } else {
                (findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage() - 1) * getPageSize()
            }
        )
    }

    /**
     * Sets up the 4/9/16 selector, sets the starting split mode from channels and shows only the
     * mode buttons whose value appears in channels.
     */
    fun initMultiSelect() {
        val multiSelectLayout = findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select)
        multiSelectLayout.setSelectMode(4, false)
        // Switches to the first channel entry without animation; an entry other than 4, 9 or 16
        // leaves the default 2×2 grid and splitMode 4.
        setSplitMode(Integer.parseInt(channels?.get(0)), false)

        // Each mode button acts only when its mode differs from the current one, and it animates
        // the selector.
        multiSelectLayout.getChildView(CameraIdRes.multi_select_4)?.setOnClickListener {
            if (splitMode != 4) {
                setSplitMode(4, true)
            }
        }
        multiSelectLayout.getChildView(CameraIdRes.multi_select_9)?.setOnClickListener {
            if (splitMode != 9) {
                setSplitMode(9, true)
            }
        }
        multiSelectLayout.getChildView(CameraIdRes.multi_select_16)?.setOnClickListener {
            if (splitMode != 16) {
                setSplitMode(16, true)
            }
        }

        multiSelectLayout.visibility = if (channels?.size == 1) View.GONE else View.VISIBLE
        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).visibility = View.GONE

        var childView = findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select)
            .getChildView(CameraIdRes.multi_select_4)
        // Each mode button is visible only if its value is listed in channels.
        childView?.visibility = if (CameraMultiChannelUtil.containsChannel(channels, "4")) View.VISIBLE else View.GONE

        childView = findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select)
            .getChildView(CameraIdRes.multi_select_9)
        childView?.visibility = if (CameraMultiChannelUtil.containsChannel(channels, "9")) View.VISIBLE else View.GONE

        childView = findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select)
            .getChildView(CameraIdRes.multi_select_16)
        childView?.visibility = if (CameraMultiChannelUtil.containsChannel(channels, "16")) View.VISIBLE else View.GONE
    }

    /**
     * For 4, 9 or 16 it sets the grid size, the selector state and splitMode, then rebuilds the
     * grid; any other mode is ignored without changes.
     */
    private fun setSplitMode(mode: Int, isAnim: Boolean) {
        when (mode) {
            4 -> {
                columnCount = 2
                rowCount = 2
                findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setSelectMode(4, isAnim)
                splitMode = 4
                refreshPageAdapter()
            }
            9 -> {
                columnCount = 3
                rowCount = 3
                findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setSelectMode(9, isAnim)
                splitMode = 9
                refreshPageAdapter()
            }
            16 -> {
                columnCount = 4
                rowCount = 4
                findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setSelectMode(16, isAnim)
                splitMode = 16
                refreshPageAdapter()
            }
        }
    }

    /**
     * Called on rotation. It resets the grid, tells the adapter the orientation, swaps between
     * full-screen and normal chrome, rebuilds the PTZ and zoom controls and hides any snapshot
     * preview.
     */
    override fun screenViewConfigurationChanged(isPortrait: Boolean) {
        // Reset before the layout changes below, so the grid starts the new size from a clean
        // state.
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).resetLayout()
        pageAdapter?.setPortrait(isPortrait)
        if (isPortrait) {
            exitFullScreen()
        } else {
            fullScreen()
        }
        // Must follow the chrome swap, because fullScreen and exitFullScreen hide PTZ views that
        // this then shows again as needed.
        updatePtzControls()
        findViewById<PhotoLayout>(CameraIdRes.camera_nvr_flv_snapshot).visibility = View.GONE
    }

    /**
     * Shows either the inline or the full-screen PTZ and zoom controls. The presenter's talk state
     * decides the PTZ pad and its audio state the zoom buttons, and a null state counts as false.
     * Listeners are removed whenever a control is hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun updatePtzControls() {
        val shouldShowTalk = cameraPanelPresenter?.getTalkState()
        val shouldShowAudio = cameraPanelPresenter?.getAudioState()
        // Anything other than a confirmed portrait, including a null presenter, takes the
        // landscape path and hides all inline controls.
        if (cameraPanelPresenter?.isPortrait != true) {
            ptzControl?.visibility = View.GONE
            cloudControlLayout?.visibility = View.GONE
            enlargeControl?.visibility = View.GONE
            shrinkControl?.visibility = View.GONE

            // In landscape the full-screen controls appear only in view type 2, the one-cell view;
            // view type 1 hides the PTZ pad, and other types leave the controls as they were.
            val viewType = pageAdapter?.getViewType()
            if (viewType == 1) {
                findViewById<View>(CameraIdRes.camera_full_ptz_layout).visibility = View.GONE
            } else if (viewType == 2) {
                // The pad is shown and gets the shared listener only when the talk state is true.
                if (shouldShowTalk == true) {
                    findViewById<View>(CameraIdRes.camera_full_ptz_layout).visibility = View.VISIBLE
                    fullPtzControl?.setOnPTZTouchLisenter(ptzTouchListener)
                } else {
                    findViewById<View>(CameraIdRes.camera_full_ptz_layout).visibility = View.GONE
                }

                // Zoom buttons are shown and wired only when the audio state is true; otherwise
                // their listeners are removed as well.
                if (shouldShowAudio == true) {
                    cloudEnlargeControl?.visibility = View.VISIBLE
                    cloudShrinkControl?.visibility = View.VISIBLE
                    cloudEnlargeControl?.setOnTouchListener(zoomTouchListener)
                    cloudShrinkControl?.setOnTouchListener(zoomTouchListener)
                } else {
                    cloudEnlargeControl?.visibility = View.GONE
                    cloudShrinkControl?.visibility = View.GONE
                    cloudEnlargeControl?.setOnTouchListener(null)
                    cloudShrinkControl?.setOnTouchListener(null)
                }
            }
        } else {
            // Portrait hides the full-screen PTZ pad and removes its listener before setting up
            // the inline one.
            findViewById<View>(CameraIdRes.camera_full_ptz_layout).visibility = View.GONE
            fullPtzControl?.setOnPTZTouchLisenter(null)

            // The inline pad and its cloud control layout share one visibility, decided by the
            // talk state.
            if (shouldShowTalk == true) {
                ptzControl?.visibility = View.VISIBLE
                cloudControlLayout?.visibility = View.VISIBLE
                ptzControl?.setOnPTZTouchLisenter(ptzTouchListener)
            } else {
                ptzControl?.visibility = View.GONE
                cloudControlLayout?.visibility = View.GONE
                ptzControl?.setOnPTZTouchLisenter(null)
            }

            if (shouldShowAudio == true) {
                enlargeControl?.visibility = View.VISIBLE
                shrinkControl?.visibility = View.VISIBLE
                enlargeControl?.setOnTouchListener(zoomTouchListener)
                shrinkControl?.setOnTouchListener(zoomTouchListener)
            } else {
                enlargeControl?.visibility = View.GONE
                shrinkControl?.visibility = View.GONE
                enlargeControl?.setOnTouchListener(null)
                shrinkControl?.setOnTouchListener(null)
            }
        }
    }

    /**
     * Restores the portrait chrome: system UI flags cleared, light status bar, top bar unless
     * configured hidden, toolbar and tab bar. It hides the full-screen layouts and then resizes
     * the grid.
     */
    private fun exitFullScreen() {
        // Clearing the flags undoes the value that fullScreen sets.
        getWindow().getDecorView().setSystemUiVisibility(0)
        SystemBarUtil.setLightStatusBar(getWindow(), true)
        showTopBar()

        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        rootContainer?.setBackgroundColor(
            ContextCompat.getColor(this, CameraColorRes.ty_theme_color_b1)
        )
        // The base toolbar comes back in portrait and is hidden again by fullScreen.
        mToolBar?.visibility = View.VISIBLE
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol).visibility = View.GONE
        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).visibility = View.GONE
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).visibility = View.VISIBLE

        fullToolBar?.visibility = View.GONE
        findViewById<View>(CameraIdRes.camera_full_ptz_layout).visibility = View.GONE
        // Resizes the grid for portrait and posts a fetch for the current page.
        updateVideoLayout(true)

        val snapshotLayout = findViewById<PhotoLayout>(CameraIdRes.camera_nvr_flv_snapshot)
        if (snapshotLayout.layoutParams is RelativeLayout.LayoutParams) {
            val params = snapshotLayout.layoutParams as RelativeLayout.LayoutParams
            // The snapshot preview is lifted 74dp from the bottom in portrait; fullScreen resets
            // this margin to 0.
            params.bottomMargin = DensityUtil.dip2px(74.0f)
            snapshotLayout.setLayoutParams(params)
        }

        operatorContainer?.visibility = View.VISIBLE
    }

    /**
     * Landscape counterpart of exitFullScreen: black background, content no longer fitting system
     * windows, full-screen toolbar and operate layout shown, portrait bars and inline PTZ hidden.
     */
    fun fullScreen() {
        topBar?.visibility = View.GONE
        getWindow().getDecorView().setSystemUiVisibility(4)
        rootContainer?.setBackgroundColor(resources.getColor(CameraColorRes.black))

        val content = findViewById<ViewGroup>(android.R.id.content)
        // The first child of the content view stops fitting system windows, so it can use the
        // space under the system bars.
        content.getChildAt(0).setFitsSystemWindows(false)
        // The window flag is touched only when operateWindowFullScreenFlag allows it, the same
        // guard as in exitFullScreen.
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol).visibility = View.VISIBLE
        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).visibility = View.GONE
        mToolBar?.visibility = View.GONE
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).visibility = View.GONE
        fullToolBar?.visibility = View.VISIBLE
        ptzControl?.visibility = View.GONE
        // Resizes the grid for landscape and posts a fetch for the current page.
        updateVideoLayout(false)

        val snapshotLayout = findViewById<PhotoLayout>(CameraIdRes.camera_nvr_flv_snapshot)
        if (snapshotLayout.layoutParams is RelativeLayout.LayoutParams) {
            val params = snapshotLayout.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = 0
            snapshotLayout.setLayoutParams(params)
        }

        cloudControlLayout?.visibility = View.GONE
        operatorContainer?.visibility = View.GONE
    }

    /**
     * Sizes the grid for the orientation and passes the size used to the adapter, then posts a
     * fetch for the current page.
     */
    private fun updateVideoLayout(isPortrait: Boolean) {
        // Pads take their params from getLayoutParamsForVideoView. In landscape the adapter gets
        // the longer side as width even when the screen reports portrait sizes; e.g. 1200×1920 is
        // passed as 1920×1200.
        if (ScreenUtil2.isPadLayout()) {
            if (isPortrait) {
                val params = getLayoutParamsForVideoView(isPortrait)
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setLayoutParams(params)
                pageAdapter?.setScreenSize(getScreenWidth(), getScreenHeight())
            } else {
                val params = getLayoutParamsForVideoView(isPortrait)
                params.width = getScreenWidth()
                params.height = getScreenHeight()
                findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setLayoutParams(params)
                if (getScreenWidth() > getScreenHeight()) {
                    pageAdapter?.setScreenSize(getScreenWidth(), getScreenHeight())
                } else {
                    pageAdapter?.setScreenSize(getScreenHeight(), getScreenWidth())
                }
            }
        } else if (isPortrait) {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Phone portrait: full width, height from the content, and 52dp plus the top bar's
            // height from the top (0 while the bar is unmeasured).
            params.topMargin = DensityUtil.dip2px(52.0f) + (topBar?.height ?: 0)
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setLayoutParams(params)
            pageAdapter?.setScreenSize(getScreenWidth(), getScreenHeight())
        } else {
            // Phone landscape: a centred 16:9 box as tall as the screen, with the width found by
            // integer division; e.g. a height of 1080 gives 1920, and 1000 gives 1777.
            val width = getScreenHeight() * 16 / 9
            val params = RelativeLayout.LayoutParams(width, getScreenHeight())
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setLayoutParams(params)
            pageAdapter?.setScreenSize(width, getScreenHeight())
        }

        // Layout is requested first; the fetch then goes to the grid's queue and runs later.
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).requestLayout()
        postCurrentPageFetch()
    }

    /**
     * Same start-index rule as postFetchPageData, but it reads the current page inside the posted
     * block, so it uses whatever page the grid shows when it runs.
     */
    private fun postCurrentPageFetch() {
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).post {
            val pageGridView = findViewById<PageMultiGridView>(CameraIdRes.pg_nvr)
            if (pageGridView.getSpanRow() != 1) {
                val dataIndex = (pageGridView.getCurrentPage() - 1) * getPageSize()
                pageAdapter?.notifyItemRangeChanged(dataIndex, getPageSize(), "fetchPageData")
            } else if (pageGridView.getSpanRow() == 1) {
                pageAdapter?.notifyItemChanged(pageGridView.getCurrentPage() - 1, "fetchPageData")
            }
        }
    }

    /**
     * Handler for every button bound through RXClickUtils; ids without a branch are ignored.
     */
    public override fun rxOnClick(v: View?) {
        val id = v?.id
        when (id) {
            CameraIdRes.camera_tv_goto_photos -> UrlRouterUtils.gotoLocalVideoPhoto(
                this@WiserCameraMultiPageActivity,
                cameraPanelPresenter?.getCurrentDevId(),
                CameraUIThemeUtils.getCurrentThemeId()
            )

            CameraIdRes.camera_full_snapshot_btn -> cameraPanelPresenter?.snapshotClick()

            CameraIdRes.camera_full_record_btn -> cameraPanelPresenter?.toggleVideoRecord()

            // Back and zoom leave landscape. While recording, a confirm dialog is shown instead,
            // and the orientation stays as it is.
            CameraIdRes.camera_toolbar_back, CameraIdRes.camera_full_zoom_btn ->
                if (cameraPanelPresenter?.getRecordState() != true) {
                    setAllControllerEnabled(false)
                    switchToPortrait()
                } else {
                    val stopDialog = DialogUtil.createConfirmDialog(
                        this,
                        getString(StringRes10.point_out),
                        getString(StringRes10.pps_video_shift_tip),
                        getString(StringRes10.Confirm),
                        getString(StringRes10.cancel),
                        ""
                    ) { di, i ->
                        if (i == -1) {
                            // Only a result index of -1 stops playback; any other index just
                            // closes the dialog.
                            cameraPanelPresenter?.stopPlayback()
                        }
                    }
                    stopDialog.show()
                }

            // Shows the mute spinner; muteView or hideMuteLoading clears it once the presenter
            // reports back.
            CameraIdRes.camera_full_mute, CameraIdRes.camera_multi_full_talk_btn -> {
                fullToolBar?.showMuteLoading(true)
                cameraPanelPresenter?.refreshLayout()
            }

            CameraIdRes.camera_full_channel -> showChannelSelector()

            // Locks the orientation to landscape; the tab bar's fullscreen click uses
            // switchToLandscape instead.
            CameraIdRes.camera_iv_fullscreen -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

            CameraIdRes.camera_iv_mute -> cameraPanelPresenter?.refreshLayout()
        }
    }

    /**
     * The presenter is shut down before the base activity is destroyed.
     */
    override fun onDestroy() {
        cameraPanelPresenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * Cells per page: 4, 9 or 16 for the split modes, recomputed on each call from the current
     * grid size.
     */
    private fun getPageSize(): Int = columnCount * rowCount

    /**
     * Any floating camera window is dismissed when this screen starts; a missing service is
     * skipped.
     */
    override fun onStart() {
        super.onStart()
        val floatWindowBiz = ServiceManager.getInstance()
            .findServiceByKey(AbsCameraFloatWindowService::class.java.name) as AbsCameraFloatWindowService?
        floatWindowBiz?.dismissFloatWindow()
    }

    /**
     * Marks the multi panel as active and keeps the screen on. It then rebinds every cell and
     * posts a fetch for the current page before resuming the presenter.
     */
    override fun onResume() {
        super.onResume()
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(true)
        CameraMultiLifeCycleUtils.getInstance().updateSpCache()
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A full rebind, so cells paused in onPause refresh their state.
        pageAdapter?.notifyDataSetChanged()
        postCurrentPageFetch()
        cameraPanelPresenter?.onResume()
    }

    /**
     * Mirror of onResume: it clears the active flag and screen-on, pauses the presenter, then
     * rebinds the cells.
     */
    override fun onPause() {
        super.onPause()
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(false)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        cameraPanelPresenter?.onPause()
        pageAdapter?.notifyDataSetChanged()
    }

    private fun scrollToPosition(position: Int) {
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).moveToPosition(position)
    }

    /**
     * Used for private mode. The listed tab buttons, the full-screen controls and the mute button
     * are switched together; the private-mode buttons are not in the list, so they keep their
     * state.
     */
    fun setOperateEnabled(enabled: Boolean) {
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setEnabledButton(
            enabled,
            CameraIdRes.camera_iv_mute,
            CameraIdRes.camera_iv_snapshot,
            CameraIdRes.camera_rl_snapshot,
            CameraIdRes.camera_iv_speaker,
            CameraIdRes.camera_rl_speaker,
            CameraIdRes.camera_iv_motion_detect,
            CameraIdRes.camera_rl_motion_detect,
            CameraIdRes.camera_iv_album,
            CameraIdRes.camera_rl_album,
            CameraIdRes.camera_iv_fullscreen,
            CameraIdRes.camera_iv_record,
            CameraIdRes.camera_rl_record
        )
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .allControllerEnableByPlayState(enabled)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .muteControllerEnableByPrivateMode(enabled)
        // Disabled mute is dimmed to half alpha, as in setBottomButtonsEnabled.
        muteButton?.isEnabled = enabled
        muteButton?.alpha = if (enabled) 1.0f else 0.5f
    }

    /**
     * View type 2 forces a 1×1 span; any other type uses rowCount × columnCount.
     */
    private fun updateGridSpan() {
        if (pageAdapter?.getViewType() != 2) {
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setSpan(rowCount, columnCount)
        } else {
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setSpan(1, 1)
        }
    }

    /**
     * While recording, paging, split-mode and channel changes are locked, the record icon shows
     * on, and the other full-screen controls are off.
     */
    override fun startRecordRefresh() {
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setCanScroll(false)
        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setEnable(false)
        channelView?.isEnabled = false
        // The selected cell gets the "startRecord" payload; stopRecordRefresh sends "stopRecord"
        // to the same position.
        cameraPanelPresenter?.pageCount?.let { count ->
            pageAdapter?.notifyItemChanged(count, "startRecord")
        }
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setImage(
            CameraIdRes.camera_iv_record,
            R.drawable.camera_tab_record_video_select,
            "tuya_ipc_record_on",
            true
        )
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol).recordState(true)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .otherControllerEnableByRecordState(false)
        fullToolBar?.otherControllerEnableState(false)
    }

    /**
     * Reverses startRecordRefresh: paging, split-mode and channel changes come back, the record
     * icon goes off and the other controls are enabled.
     */
    override fun stopRecordRefresh() {
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setCanScroll(true)
        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setEnable(true)
        channelView?.isEnabled = true
        cameraPanelPresenter?.pageCount?.let { count ->
            pageAdapter?.notifyItemChanged(count, "stopRecord")
        }
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setImage(
            CameraIdRes.camera_iv_record,
            R.drawable.camera_tab_record_video,
            "tuya_ipc_record_off"
        )
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol).recordState(false)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .otherControllerEnableByRecordState(true)
        fullToolBar?.otherControllerEnableState(true)
    }

    /**
     * Starts the wave animation on the selected cell.
     */
    fun showSingleSpeaking() {
        cameraPanelPresenter?.pageCount?.let { count ->
            pageAdapter?.notifyItemChanged(count, "showWaveAnimation")
        }
    }

    /**
     * Ends a talk session: paging and split changes come back, the controls are enabled, the
     * presenter refreshes and stops talk if it is still active, and the icons are reset.
     */
    fun stopSingleSpeaking() {
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setCanScroll(true)
        channelView?.isEnabled = true
        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setEnable(true)
        speakControlBtnEnable(true)
        // refreshLayout comes before stopTalkIfActive; the mute buttons use the same refreshLayout
        // call.
        cameraPanelPresenter?.refreshLayout()
        cameraPanelPresenter?.stopTalkIfActive()
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setImage(
            CameraIdRes.camera_iv_speaker,
            R.drawable.camera_tab_speak,
            "",
            false
        )
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol).talkStatus(false)
    }

    /**
     * The speaker buttons are not in the list, so talking can toggle the other tab buttons without
     * touching them; the full-screen controls and the toolbar follow the same flag.
     */
    fun speakControlBtnEnable(enabled: Boolean) {
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setEnabledButton(
            enabled,
            CameraIdRes.camera_iv_mute,
            CameraIdRes.camera_iv_snapshot,
            CameraIdRes.camera_rl_snapshot,
            CameraIdRes.camera_iv_motion_detect,
            CameraIdRes.camera_rl_motion_detect,
            CameraIdRes.camera_iv_private_mode,
            CameraIdRes.camera_rl_private_mode,
            CameraIdRes.camera_iv_album,
            CameraIdRes.camera_rl_album,
            CameraIdRes.camera_iv_fullscreen,
            CameraIdRes.camera_iv_record,
            CameraIdRes.camera_rl_record
        )
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .otherControllerEnableBySpeakState(enabled)
        fullToolBar?.otherControllerEnableState(enabled)
    }

    /**
     * Called on a long press: paging and split changes are locked and the other controls disabled,
     * then the presenter is asked to start talking.
     */
    fun startSingeSpeaking() {
        findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setCanScroll(false)
        findViewById<MultiTabSelectLayout>(CameraIdRes.camera_multi_select).setEnable(false)
        channelView?.isEnabled = false
        speakControlBtnEnable(false)
        cameraPanelPresenter?.startTalking()
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setImage(
            CameraIdRes.camera_iv_speaker,
            R.drawable.camera_tab_speak_selected,
            "",
            true
        )
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol).talkStatus(true)
    }

    /**
     * Turns PTZ pad directions into presenter commands; lifting the finger stops the movement.
     */
    private inner class PtzTouchListener : NewUIPTZControlView.OnPTZTouchLisenter {
        override fun onDown() {
            cameraPanelPresenter?.setPointDirection(PtzDirection.DOWN)
        }

        override fun onLeft() {
            cameraPanelPresenter?.setPointDirection(PtzDirection.LEFT)
        }

        override fun onRight() {
            cameraPanelPresenter?.setPointDirection(PtzDirection.RIGHT)
        }

        /**
         * Called when the touch on the pad ends, whatever direction was active.
         */
        override fun onTouchEventUp() {
            cameraPanelPresenter?.stopPTZ()
        }

        override fun onUp() {
            cameraPanelPresenter?.setPointDirection(PtzDirection.UP)
        }
    }

    /**
     * Resets the controls for a newly selected device: PTZ visibility, both mute icons to muted,
     * the record icon off and the full-screen record state off.
     */
    override fun resetViewState(devId: String?) {
        updatePtzControls()
        (muteButton as ImageView).setImageResource(R.drawable.camera_mute_985)

        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setImage(
            CameraIdRes.camera_iv_record,
            R.drawable.camera_tab_record_video,
            "tuya_ipc_record_off"
        )

        (findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .getChildView(CameraIdRes.camera_multi_full_talk_btn) as ImageView)
            .setImageResource(R.drawable.camera_mute_985)

        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .recordState(false)
    }

    /**
     * The title shows the device name, or is cleared when it is null.
     */
    override fun updateTitle(mutilCamera: MutilCamera?) {
        titleView?.text = mutilCamera?.getDeviceBean()?.name
        // Red status dot for a null, unsupported or offline camera, green otherwise.
        if (mutilCamera == null || mutilCamera.isNotSupport() || !mutilCamera.isOnline) {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.multi_list_title_status_red, 0, 0, 0)
        } else {
            titleView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.multi_list_title_status_green, 0, 0, 0)
        }
    }

    /**
     * status is used as the adapter position that receives the "sleepStatus" payload.
     */
    override fun updateSleepStatus(status: Int) {
        pageAdapter?.notifyItemChanged(status, "sleepStatus")
    }

    /**
     * Unfocuses the previous cell only when it differs, then focuses the new one; e.g. (2, 2)
     * sends only "focused" to cell 2.
     */
    override fun onCameraFocusChanged(lastpostion: Int, position: Int) {
        if (lastpostion != position) {
            pageAdapter?.notifyItemChanged(lastpostion, "unfocused")
        }
        pageAdapter?.notifyItemChanged(position, "focused")
    }

    /**
     * Selects and fetches the tapped cell, unless recording or the cell is empty.
     */
    override fun onItemClick(position: Int) {
        // A null presenter passes both checks, but each call inside is then skipped.
        if (cameraPanelPresenter?.getRecordState() != true && cameraPanelPresenter?.isEmptyAt(position) != true) {
            cameraPanelPresenter?.selectCamera(position)
            pageAdapter?.notifyItemChanged(position, "fetchData")
        }
    }

    /**
     * Toggles between the grid and the one-cell view on the tapped camera, with the same guards as
     * onItemClick.
     */
    override fun onItemDoubleClick(position: Int) {
        if (cameraPanelPresenter?.getRecordState() != true && cameraPanelPresenter?.isEmptyAt(position) != true) {
            findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).isEnabledButton(false)
            setBottomButtonsEnabled(false)
            // The view type is switched first, so updateGridSpan and getCamerasByViewType see the
            // new type.
            pageAdapter?.switchViewType()
            updateGridSpan()

            // The tapped position is treated as an original position and mapped to where that
            // camera sits in the list.
            val dataIndex = toDisplayPosition(position)
            pageAdapter?.let { adapter ->
                val layoutStyle = adapter.getViewType()
                // The presenter supplies the camera list that belongs to the new view type.
                val cameras = cameraPanelPresenter?.getCamerasByViewType(layoutStyle)
                adapter.setCameraList(cameras)
            }

            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).setCurrentPosition(dataIndex)

            // On pad dialog layouts the presenter is told portrait unless the one-cell view is
            // active.
            if (PadLayoutUtils.shouldApplyPadDialog()) {
                cameraPanelPresenter?.setPortrait(pageAdapter?.getViewType() != 2)
            }

            updatePtzControls()
            cameraPanelPresenter?.selectPosition(dataIndex)
            cameraPanelPresenter?.selectCamera(dataIndex)
            pageAdapter?.notifyDataSetChanged()
            scrollToPosition(dataIndex)

            cameraPanelPresenter?.setPageAndSpan(
                findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage(),
                findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow()
            )
            // Stored so the next onPageChanged for this page only fetches data.
            currentPage = findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage()

            // Runs later on the grid's queue: the one-cell view fetches the single item, the grid
            // view the whole page; e.g. page 2 of 2×2 fetches items 4 to 7.
            findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).post(Runnable {
                if (findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getSpanRow() == 1) {
                    pageAdapter?.notifyItemRangeChanged(dataIndex, 1, "fetchPageData")
                } else {
                    val pageIndex = (findViewById<PageMultiGridView>(CameraIdRes.pg_nvr).getCurrentPage() - 1) * getPageSize()
                    pageAdapter?.notifyItemRangeChanged(pageIndex, getPageSize(), "fetchPageData")
                }
            })
        }
    }

    /**
     * Outdoor cameras show the tab bar's second line and get wider side margins; a null id changes
     * nothing.
     */
    override fun updateTabByPid(devId: String?) {
        if (devId != null) {
            findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout)?.setTabSecondLineVisibility(WiserPidUtil.isOutdoorIPC(devId))
            updateSideMargins(WiserPidUtil.isOutdoorIPC(devId))
        }
    }

    /**
     * Shows the snapshot preview and binds its button to rxOnClick on every call.
     */
    override fun showSnapshot(picturePath: String?, message: String?) {
        findViewById<PhotoLayout>(CameraIdRes.camera_nvr_flv_snapshot).loadImage(picturePath, message)
        RXClickUtils.bindClick(findViewById<PhotoLayout>(CameraIdRes.camera_nvr_flv_snapshot).photoBtn, this)
    }

    /**
     * The flag enables or disables the tab bar, the full-screen controls, the full-screen PTZ
     * area, the bottom buttons and the toolbar together.
     */
    override fun setAllControllerEnabled(isMute: Boolean) {
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).isEnabledButton(isMute)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .allControllerEnableByPlayState(isMute)
        findViewById<CameraFullScreenOperateLayout>(CameraIdRes.camera_full_screen_ol)
            .muteControllerEnableByPrivateMode(isMute)
        findViewById<View>(CameraIdRes.camera_full_ptz_layout).isEnabled = isMute
        setBottomButtonsEnabled(isMute)
        fullToolBar?.otherControllerEnableState(isMute)
    }

    /**
     * Shown only when the configuration does not hide the top bar.
     */
    fun showTopBar() {
        if (!ScreenUtils2.shouldHideTopBar(getApplication())) {
            topBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Disabled buttons are dimmed to half alpha and shown fully opaque when enabled.
     */
    private fun setBottomButtonsEnabled(enabled: Boolean) {
        muteButton?.isEnabled = enabled
        muteButton?.alpha = if (enabled) 1.0f else 0.5f
        fullscreenButton?.isEnabled = enabled
        fullscreenButton?.alpha = if (enabled) 1.0f else 0.5f
    }

    /**
     * The recording state switches every listed tab button, but the record buttons are not listed.
     * PTZ touch is turned back on for true and never turned off here.
     */
    override fun otherControllerBtnEableByRecordState(state: Boolean) {
        findViewById<MultiTabViewLayout>(CameraIdRes.camera_tab_layout).setEnabledButton(
            state,
            CameraIdRes.camera_iv_mute,
            CameraIdRes.camera_iv_snapshot,
            CameraIdRes.camera_rl_snapshot,
            CameraIdRes.camera_iv_speaker,
            CameraIdRes.camera_rl_speaker,
            CameraIdRes.camera_iv_motion_detect,
            CameraIdRes.camera_rl_motion_detect,
            CameraIdRes.camera_iv_private_mode,
            CameraIdRes.camera_rl_private_mode,
            CameraIdRes.camera_iv_album,
            CameraIdRes.camera_rl_album,
            CameraIdRes.camera_iv_fullscreen
        )
        if (state) {
            setPtzTouchEnabled(state)
        }
    }

    /**
     * Clears the mute spinner without changing any icon.
     */
    override fun hideMuteLoading() {
        fullToolBar?.showMuteLoading(false)
    }

    /**
     * An empty result counts as denied. A denied request 10 shows a photo-and-video message on
     * Android 13 and later and a storage message below it; a denied request 11 shows a recording
     * message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ToastUtil.show(this, getString(StringRes10.wiser_set_photo_and_video))
                } else {
                    ToastUtil.show(this, getString(StringRes10.pps_not_storage))
                }
            }
        } else if (requestCode == 11) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, getString(StringRes10.pps_not_recording))
            }
        }
    }

    companion object
}
