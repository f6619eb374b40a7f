/*
 * Shows the timer list for one device or group and lets the user add, edit, delete and switch
 * timers. Intent extras are read into fields first, because the view model, the repository and the
 * adapter all read those fields. The view model's LiveData streams are then rendered into a
 * RecyclerView adapter. Adding or editing opens a routed editor screen with request code 2 or 1,
 * and a RESULT_OK return reloads the list. Toggle and delete results come back from the view model
 * as a groupId, and the adapter item with that groupId is patched in place.
 */
package com.tuya.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.adapter.TimerListAdapter
import com.tuya.smart.timing.api.usecase.ITimerUseCase
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.widget.common.dialog.TYCommonDialog
import com.tuya.smart.widget.loading.api.ITYLoadingToastController
import com.tuyasmart.stencil.bean.AlarmDpBean
import unnamed.AlarmTimerRepository
import unnamed.BaseActivity
import unnamed.LiveDataUtils
import unnamed.LoadingToastHelper
import unnamed.NetworkErrorUtils
import unnamed.PadLayoutUtils
import unnamed.R
import unnamed.SchemeNavigator
import unnamed.StatusBarHelper
import unnamed.TimerPresenter
import unnamed.TimerRepository
import unnamed.TimerUseCaseImpl
import unnamed.TimerViewModel

open class TimerActivity : BaseActivity(), View.OnClickListener {
    @JvmField
    var gwId: String = ""
    @JvmField
    var devId: String = ""
    /**
     * A value above 0 switches the screen to group mode, and initViewModel then passes this id
     * instead of devId.
     */
    @JvmField
    var groupId: Long = 0
    @JvmField
    var taskName: String? = null

    @ColorInt
    @JvmField
    var titleBackgroundColor = 0
    /**
     * Parsed from the JSON string extra "extra_dp" and handed to both the view model and the
     * adapter.
     */
    @JvmField
    var dpList: List<AlarmDpBean?>? = null
    @JvmField
    var timerViewModel: TimerViewModel? = null
    @JvmField
    var timerListAdapter: TimerListAdapter? = null
    /**
     * A new controller is created each time loading turns true, so a later dismiss only reaches
     * the latest one.
     */
    private var loadingToastController: ITYLoadingToastController? = null
    @JvmField
    var presenter: TimerPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_alarm)
        PadLayoutUtils.applyPadDialogLayout(this)
        // Must come before the view model and adapter setup, which read the fields filled here.
        parseIntentExtras()
        initToolbar()
        initView()
        // LiveData delivers values to these observers only once the activity is started, so the
        // adapter built on the next line already exists when the first value arrives. initAdapter
        // also needs timerViewModel to be set by this call.
        initViewModelAndObservers()
        initAdapter(ArrayList())
        initData()
    }

    /**
     * 从Intent中提取参数
     */
    fun parseIntentExtras() {
        gwId = intent.getStringExtra("extra_gwid") ?: ""
        devId = intent.getStringExtra("extra_devid") ?: ""
        groupId = intent.getLongExtra("extra_group_id", 0)
        // A missing extra becomes an empty string, which createRepository treats the same as no
        // task.
        taskName = intent.getStringExtra("extra_task_name") ?: ""
        val dpString = intent.getStringExtra("extra_dp")
        // If parsing yields null, an empty list is used, so dpList is non-null after this line.
        dpList = JSON.parseArray(dpString, AlarmDpBean::class.java) ?: ArrayList()
        // 0 means no custom colour, and initView then leaves the toolbar background alone.
        titleBackgroundColor = intent.getIntExtra("extra_title_background_color", 0)
    }

    /**
     * 初始化ViewModel和观察者
     */
    open fun initViewModelAndObservers() {
        initViewModel()
        observeViewModel()
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    /**
     * 初始化基础视图和标题栏
     */
    open fun initView() {
        findViewById<View>(R.id.tv_add_clock_time).setOnClickListener(this)
        val tvEmptyFunc = findViewById<View>(R.id.tv_empty_func)
        tvEmptyFunc.setOnClickListener(this)
        hideTitleBarLine()
        setTitle(getString(R.string.timer))
        setDisplayHomeAsUpEnabled()
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor)
        }
    }

    open fun initViewModel() {
        timerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        // timerViewModel is already assigned at this point, so createTimerUseCase, called as an
        // argument here, passes the real instance to TimerUseCaseImpl. A group's timers belong to
        // the group, so its id stands for the device's.
        timerViewModel?.initialize(if (groupId > 0) groupId.toString() else devId,
            gwId,
            intent.getIntExtra("extra_repeat_mode", 0),
            taskName, dpList, createTimerUseCase())
    }

    /**
     * 创建Repository
     */
    open fun createRepository(): ITimerUseCase.IRepository<AlarmTimerBean> {
        val baseService = LiveDataUtils.getService(AbsTimerService::class.java)
        // With no task name the plain TimerRepository is used; otherwise AlarmTimerRepository is
        // scoped to the task name and devId.
        return if (taskName == null || taskName!!.isEmpty()) {
            TimerRepository(baseService, null)
        } else {
            AlarmTimerRepository(baseService, taskName, devId)
        }
    }

    /**
     * 初始化适配器
     */
    fun initAdapter(alarmBeans: List<AlarmTimerBean?>) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView = findViewById<RecyclerView>(R.id.rv_lv_clock_time)
        recyclerView.layoutManager = layoutManager
        val colorItem = StatusBarHelper.isColorItem(applicationContext)
        // Passed through to the adapter unchanged from the caller's intent, defaulting to false.
        val enableFilter = intent.getBooleanExtra("enableFilter", false)
        timerListAdapter =
            TimerListAdapter(this, R.layout.panel_list_device_detail_time, alarmBeans, colorItem, enableFilter)
        timerListAdapter!!.setDpList(dpList)
        timerListAdapter!!.setDevId(devId)
        timerListAdapter!!.setGroupId(groupId)
        timerListAdapter!!.setViewModel(timerViewModel)
        timerListAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Checks the position against the adapter's current data so a click on a stale
                // position opens nothing.
                if (position >= 0 && timerListAdapter!!.getData() != null &&
                    timerListAdapter!!.getData().size > position) {
                    openTimerEditor(timerListAdapter!!.getData()[position])
                }
            }
        })

        timerListAdapter!!.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(view: View?, position: Int) {
                // -1 is the position RecyclerView reports for a row that is no longer bound; such
                // long clicks are ignored.
                if (position != -1 &&
                    timerListAdapter!!.getData() != null &&
                    timerListAdapter!!.getData().size > position) {
                    showDeleteConfirmDialog(position)
                }
            }
        })
        recyclerView.adapter = timerListAdapter
    }

    open fun initData() {
        timerViewModel?.loadTimers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1：编辑定时返回，2：添加定时返回
        if (resultCode == Activity.RESULT_OK &&
            (requestCode == 1 ||
                    requestCode == 2)) {
            timerViewModel?.loadTimers()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    open fun observeViewModel() {
        timerViewModel?.timers?.observe(this,
            Observer { timerBeans: List<AlarmTimerBean> ->
                if (timerBeans.isNotEmpty()) {
                    timerListAdapter?.setData(timerBeans)
                    if (timerListAdapter?.itemCount == 0) {
                        showEmptyLayout()
                    } else {
                        findViewById<View>(R.id.rl_list_background_tips).visibility = View.GONE
                        findViewById<View>(R.id.rv_lv_clock_time).visibility = View.VISIBLE
                        findViewById<View>(R.id.tv_timer_tip).visibility = View.VISIBLE
                        findViewById<View>(R.id.tv_add_clock_time).visibility = View.VISIBLE
                        timerListAdapter?.notifyDataSetChanged()
                    }
                } else {
                    showEmptyLayout()
                }
            })
        timerViewModel?.loading?.observe(this,
            Observer { isLoading ->
                if (isLoading) {
                    loadingToastController = LoadingToastHelper.createLoadingController()
                    loadingToastController?.show(this)
                } else {
                    loadingToastController?.dismiss()
                }
            })
        // Every error emission is passed to the shared network error handler with its code and
        // message.
        timerViewModel?.error?.observe(this,
            Observer { result ->
                NetworkErrorUtils.handleNetworkErrorDetail(this,
                    result.errorCode,
                    result.error)
            })
        // The groupId identifies the timer whose switch changed. Its status flips locally, with 1
        // becoming 0 and any other value becoming 1, and only that row is refreshed. An id not in
        // the list is ignored.
        timerViewModel?.statusUpdated?.observe(this,
            Observer { groupId ->
                if (null != timerListAdapter) {
                    val list = timerListAdapter!!.getData()
                    var timerBean: AlarmTimerBean? = null
                    if (null != list) {
                        for (bean in list) {
                            if (bean.groupId == groupId) {
                                timerBean = bean
                                break
                            }
                        }
                    }
                    if (null != timerBean) {
                        if (timerBean.status == 1) {
                            timerBean.status = 0
                        } else {
                            timerBean.status = 1
                        }
                        timerListAdapter?.updateItem(timerBean)
                    }
                }
            })
        // The groupId identifies a deleted timer, and only the first item with that id is removed.
        timerViewModel?.deleted?.observe(this,
            Observer { groupId ->
                if (null != timerListAdapter) {
                    val list = timerListAdapter!!.getData()
                    var timerBean: AlarmTimerBean? = null
                    if (null != list) {
                        for (bean in list) {
                            if (bean.groupId == groupId) {
                                timerBean = bean
                                break
                            }
                        }
                    }
                    if (null != timerBean) {
                        timerListAdapter!!.removeItem(timerBean)
                        // Removing the last item switches to the empty layout, the same state an
                        // empty load produces.
                        if (timerListAdapter!!.itemCount < 1) {
                            showEmptyLayout()
                        }
                    }
                }
            })
    }

    /**
     * 显示空布局
     */
    private fun showEmptyLayout() {
        findViewById<View>(R.id.rl_list_background_tips).visibility = View.VISIBLE
        findViewById<View>(R.id.rv_lv_clock_time).visibility = View.GONE
        findViewById<View>(R.id.tv_timer_tip).visibility = View.GONE
        findViewById<View>(R.id.tv_add_clock_time).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val id = v?.id
        if (id == R.id.tv_add_clock_time) {
            // 定时数量少于30个时才可添加
            if (null != timerListAdapter && timerListAdapter!!.getData().size < 30) {
                openTimerEditor(null)
                return
            }
            // Reached when the adapter is null or already holds 30 or more timers; for example, 29
            // timers open the editor, but 30 show this dialog.
            showAddLimitDialog()
        } else if (id == R.id.tv_empty_func) {
            // The empty-state button opens the editor without the count check, since it is visible
            // only when the list is empty.
            openTimerEditor(null)
        }
    }

    /**
     * 打开定时编辑界面
     */
    open fun openTimerEditor(timerInfo: AlarmTimerBean?) {
        val bundle = Bundle()
        // A null timerInfo asks the view model for a parcel that describes a new timer.
        bundle.putParcelable("GWTIMER", timerViewModel?.createTimerParcel(timerInfo))
        val intent = getIntent()
        // Copies all extras this screen was started with into the bundle, so the editor gets the
        // same device, group and dp settings.
        bundle.putAll(intent.extras)
        // Request code 2 marks a new timer and 1 an edit; onActivityResult reloads the list for
        // either.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(
            this, "addAlarm", bundle,
            if (timerInfo == null) 2 else 1))
    }

    fun showAddLimitDialog() {
        TYCommonDialog.Builder(this)
            .message(getString(R.string.timer_add_out_limited))
            .negativeButton(getString(R.string.cancel_tip))
            .dismissOnTouchOutside(true)
            .show()
    }

    private fun showDeleteConfirmDialog(position: Int) {
        // Captured when the dialog opens; the confirm handler looks it up again by groupId because
        // the list may have changed meanwhile.
        val target = timerListAdapter!!.getData()[position]
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            null,
            getString(R.string.ty_time_delete_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {}
                override fun onConfirmClick() {
                    if (null != timerViewModel) {
                        // Looks up the timer captured at long-click time by its groupId in the
                        // current data, and skips it if the list no longer holds it.
                        val timerBean = timerListAdapter!!.getData()?.firstOrNull { it.groupId == target.groupId }
                        if (null != timerBean) {
                            timerViewModel!!.deleteTimer(timerBean)
                        }
                    }
                }
            })
    }

    /**
     * Open so a subclass can supply another use case, or override createRepository for another
     * data source.
     */
    open fun createTimerUseCase(): ITimerUseCase = TimerUseCaseImpl(createRepository(), timerViewModel)

    override fun getPageName() = TimerActivity::class.java.simpleName
}
