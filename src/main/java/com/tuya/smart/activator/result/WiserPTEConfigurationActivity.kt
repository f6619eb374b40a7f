/*
 * Shows the configuration state of the devices whose ids arrive in the "devIds" intent extra, and
 * lets the user open the settings panel of a device that is not yet configured. onCreate sets up
 * the list and button, then initData creates the query object, shows a loading dialog and calls
 * requestConfiguration. Each later refresh event from the event bus repeats that call. A
 * successful result goes to handleBizResult, which splits the JSON into configured and
 * unconfigured ids, orders them by displayOrder through one of three builders, and hands the rows
 * to the adapter. The finish button stays disabled until a result reports no unconfigured devices.
 */
package com.tuya.smart.activator.result

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuya.smart.wiserlib.RefreshPTEConfiguredEvent
import unnamed.ActivityTransition2
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.HubUpdateBusiness
import unnamed.LoadingDialogUtils
import unnamed.PadLayoutUtils
import unnamed.PteConfiguredRefreshModel
import unnamed.ServiceLocator
import unnamed.ToastUtil2
import unnamed.TuyaDeviceActivatorImpl

/**
 * PTE 设备配置状态页面。
 *
 * 查询设备的配置状态并按显示顺序展示设备列表，
 * 未配置的设备可打开设备面板。
 */
class WiserPTEConfigurationActivity : BaseActivity(), RefreshPTEConfiguredEvent {
    private var recyclerView: RecyclerView? = null
    /**
     * Disabled in initView and enabled only in handleBizResult when no unconfigured devices
     * remain; nothing in this class disables it again.
     */
    private var finishButton: LoadingButton? = null
    /**
     * Supplies the current home id for the query; when the service cannot be found,
     * requestConfiguration sends 0 instead.
     */
    private var familyService: AbsFamilyService? = null
    // 用于查询 PTE 设备配置状态的业务类
    private var presenter: HubUpdateBusiness? = null
    /**
     * Created and shown once in initData. Both query callbacks dismiss it, including on
     * refresh-triggered queries after it has already been dismissed.
     */
    private var progressDialog: Dialog? = null
    private var isAllConfigured: Boolean = false
    private val TAG = "TyBindSuccessFragment"

    /**
     * 获取Activity的页面名称
     *
     * @return 页面名称字符串
     */
    override fun getPageName(): String {
        return "WiserPTEConfigurationActivity"
    }

    /**
     * 返回按钮点击处理
     *
     * 不响应返回事件。
     */
    public override fun onBackPressed() {
        // 不响应返回事件
    }

    /**
     * Activity创建回调
     *
     * 执行以下初始化操作：
     * 1. 加载布局
     * 2. 配置平板适配
     * 3. 初始化视图和数据
     * 4. 注册事件总线
     *
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must run before initView, or its findViewById calls find nothing.
        // initView must also run before initData, because the query result is written into the
        // adapter that initView installs.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wiser_pte_configuration)
        PadLayoutUtils.adaptPadLayout(this)
        initView()
        initData()
        // Registered only after the first query has started, and it stays registered until
        // onDestroy, so a refresh event can start another query at any point in between.
        TuyaSdk.getEventBus().register(this)
    }

    /**
     * Activity销毁回调
     *
     * 注销事件总线。
     */
    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * 事件总线事件处理
     *
     * 当收到刷新配置事件时，重新请求设备配置状态。
     *
     * @param model 刷新事件对象
     */
    override fun onEventMainThread(model: PteConfiguredRefreshModel?) {
        // The event's contents are ignored, so any refresh event, even a null one, reruns the
        // whole query.
        requestConfiguration()
    }

    /**
     * 初始化视图
     *
     * 执行以下操作：
     * - 查找RecyclerView和按钮控件
     * - 设置RecyclerView的布局管理器和适配器
     * - 设置适配器的点击监听器
     * - 设置完成按钮的点击事件并初始禁用
     */
    private fun initView() {
        recyclerView = findViewById(R.id.rvContent)
        finishButton = findViewById(R.id.tvFinishButton)
        // Starts empty. refreshAdapter later replaces its items by fetching the adapter back from
        // the RecyclerView, so it must stay a PTEConfigurationAdapter.
        val pteConfigurationAdapter = PTEConfigurationAdapter(
            this,
            ArrayList()
        )
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = pteConfigurationAdapter
        // createFacadeBean only ever sets type 0 or 1, so in practice only unconfigured rows open
        // a panel.
        pteConfigurationAdapter.setOnItemClickListener { devConfigFacadeBean ->
            // type=1 表示已配置，其余设备打开面板设置页
            if (devConfigFacadeBean.type != 1) {
                openPanel(devConfigFacadeBean.devId)
            }
        }
        finishButton?.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            // This is the only way off the page, since the back key is ignored, and it is usable
            // only once every device is configured.
            ActivityTransition2.finishWithDefaultTransition(this)
        }
        finishButton?.setEnabled(false)
    }

    /**
     *    打开设备面板
     *
     * @param devId 设备ID
     */
    private fun openPanel(devId: String) {
        // If the panel service or the locally cached device record is missing, the tap does
        // nothing.
        val panelCallerService =
            ServiceLocator.findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
        if (null != panelCallerService) {
            val extras = Bundle()
            // The panel receives the device id with a "dev-" prefix, plus the app version and the
            // Setting page as its starting page.
            extras.putString("id", "dev-" + devId)
            extras.putString("appVersion", AppUtils.getVersionName(ServiceLocator.getApplication()))
            extras.putString("pageIndex", "Setting")
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
            if (deviceBean != null) {
                panelCallerService.goPanel(this, deviceBean, extras)
            }
        }
    }

    /**
     * 初始化数据服务
     *
     * 初始化以下服务：
     * - 查询 PTE 设备配置状态的业务类
     * - AbsFamilyService：用于获取家庭ID
     * - 进度对话框：用于显示加载状态
     * - 请求设备配置状态
     */
    private fun initData() {
        // requestConfiguration does nothing while this is null. initData runs before the event bus
        // registration, so it is set before any refresh event is handled.
        presenter = HubUpdateBusiness()
        familyService =
            ServiceLocator.findService(AbsFamilyService::class.java.name) as AbsFamilyService?
        progressDialog = LoadingDialogUtils.showLoadingDialog(this)
        requestConfiguration()
    }

    /**
     * 请求PTE设备配置状态
     *
     * 查询 PTE 设备配置状态，
     * 根据返回结果更新UI显示和完成按钮状态。
     */
    private fun requestConfiguration() {
        // Only the UI work happens in the callbacks. Each callback dismisses the loading dialog
        // before showing an error or handling the result.
        presenter?.checkPTEToConfiguration(
            familyService?.getCurrentHomeId() ?: 0L,
            intent.getStringExtra("devIds"),
            object : Business.ResultListener<JSONObject?> {
                public override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: JSONObject?,
                    apiName: String?
                ) {
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                    // Only the server's error message is shown; the list keeps whatever rows it
                    // had before.
                    ToastUtil2.showToast(this@WiserPTEConfigurationActivity, bizResponse?.errorMsg)
                }

                public override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: JSONObject?,
                    apiName: String?
                ) {
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                    handleBizResult(bizResult)
                }
            })
    }

    /**
     * 处理业务结果
     *
     * 解析JSON响应数据，构建设备列表并更新UI。
     * 根据不同情况选择相应的处理方法：
     * - 未配置：addUnconfiguredDevices
     * - 全部已配置：addConfiguredDevices
     * - 混合状态：addMixedDevices
     *
     * @param bizResult 业务响应对象
     */
    fun handleBizResult(bizResult: JSONObject?) {
        // Any cast failure is caught below and leaves the list unchanged. Examples are an
        // equipments entry that is not a JSON object, or a non-String id reaching
        // createFacadeBean.
        try {
            // An empty object or a null result changes nothing, so the list and button keep their
            // previous state.
            if (bizResult != null && bizResult.size == 0) {

            } else if (bizResult != null) {
                // 获取设备显示顺序
                val displayOrder: JSONArray =
                    if (bizResult.get("displayOrder") is JSONArray) bizResult.get("displayOrder") as JSONArray else JSONArray()
                // 获取未配置设备列表
                val unConfigDevs: JSONArray =
                    if (bizResult.get("unConfigDevs") is JSONArray) bizResult.get("unConfigDevs") as JSONArray else JSONArray()
                // 获取已配置设备列表
                val equipments: JSONArray =
                    if (bizResult.get("equipments") is JSONArray) bizResult.get("equipments") as JSONArray else JSONArray()
                // 提取已配置设备的ID列表
                val equipmentIds: ArrayList<Any?> =
                    ArrayList(equipments.size)
                // The three passes over equipments run in the same order, so position i in
                // equipmentIds, icons and equipmentNames always describes the same device. The
                // builders rely on this when they read icon and name by position.
                val iterator = equipments.iterator()
                while (true) {
                    var target: ArrayList<Any?>
                    var equipmentId: Any?
                    if (!iterator.hasNext()) {
                        break
                    } else {
                        equipmentId = iterator.next()
                        // A missing equipmentId is still added, as null, which keeps the three
                        // lists aligned.
                        equipmentId = (equipmentId as JSONObject).get("equipmentId")
                        target = equipmentIds
                        target.add(equipmentId)
                    }
                }
                // 提取已配置设备的图标URL列表
                val icons: ArrayList<String> =
                    ArrayList(equipments.size)
                val iterator2 = equipments.iterator()
                while (true) {
                    var target2: ArrayList<String>
                    var iconUrl: Any?
                    if (!iterator2.hasNext()) {
                        break
                    } else {
                        iconUrl = iterator2.next()
                        iconUrl = (iconUrl as JSONObject).get("icon")
                        target2 = icons
                        // A missing or non-String icon or name is stored as an empty string.
                        target2.add(iconUrl as? String ?: "")
                    }
                }
                // 提取已配置设备的名称列表
                val equipmentNames: ArrayList<String> =
                    ArrayList(equipments.size)
                val iterator3 = equipments.iterator()
                while (true) {
                    var target3: ArrayList<String>
                    var equipmentName: Any?
                    if (!iterator3.hasNext()) {
                        break
                    } else {
                        equipmentName = iterator3.next()
                        equipmentName = (equipmentName as JSONObject).get("equipmentName")
                        target3 = equipmentNames
                        target3.add(equipmentName as? String ?: "")
                    }
                }
                val devConfigFacadeBeans = ArrayList<DevConfigFacadeBean>()
                // 清空列表，准备重新构建
                devConfigFacadeBeans.clear()
                this.isAllConfigured = false
                // 根据设备配置情况选择不同的处理方式
                var deviceList: List<DevConfigFacadeBean> = if (equipmentIds.isEmpty()) {
                    // 没有已配置设备：显示未配置的设备
                    this.addUnconfiguredDevices(devConfigFacadeBeans, displayOrder, unConfigDevs)
                } else if (unConfigDevs.size <= 0) {
                    // 所有设备都已配置：按 displayOrder 排序显示
                    // 清空安全存储中的配置字符串
                    val bizId = TuyaDeviceActivatorImpl.getInstance().getBizId()
                    // The key includes the current biz id, so only the stored string for this
                    // activation is overwritten.
                    TYSecurityPreferenceGlobalUtil.set("pte_config_str_$bizId", "")
                    this.isAllConfigured = true
                    finishButton?.setEnabled(true)
                    this.addConfiguredDevices(
                        devConfigFacadeBeans,
                        displayOrder,
                        JSONArray(equipmentIds),
                        icons,
                        equipmentNames
                    )
                } else {
                    // 混合状态：部分已配置，部分未配置
                    this.addMixedDevices(
                        devConfigFacadeBeans,
                        displayOrder,
                        unConfigDevs,
                        JSONArray(equipmentIds),
                        icons,
                        equipmentNames
                    )
                }
                // Example: displayOrder [a, b, c], unConfigDevs [a] and equipments [{equipmentId:
                // b, icon: x, equipmentName: B}] take the mixed branch. They give a type 0 row for
                // a, a type 1 row for b with icon x and name B, and no row for c, which is in
                // neither list.
                this.refreshAdapter(deviceList)
            }
        } catch (e: Exception) {
            // The exception is only logged. The caller has already dismissed the dialog, so the
            // page simply keeps its previous rows.
            e.printStackTrace()
        }
    }

    /**
     * 添加已配置的设备
     *
     * 根据 displayOrder 顺序添加已配置的设备到列表中。
     *
     * @param data 设备列表
     * @param displayOrder 设备显示顺序
     * @param jsonArray 已配置设备ID列表
     * @param icons 设备图标URL列表
     * @param equipmentNames 设备名称列表
     * @return 更新后的设备列表
     */
    private fun addConfiguredDevices(
        data: MutableList<DevConfigFacadeBean>,
        displayOrder: JSONArray,
        jsonArray: JSONArray,
        icons: List<String>,
        equipmentNames: List<String>
    ): List<DevConfigFacadeBean> {
        // 遍历显示顺序，添加对应的已配置设备
        val orderIterator: Iterator<*> = displayOrder.iterator()
        // Rows follow displayOrder, not the order of the equipments array. Ids missing from
        // displayOrder get no row, and an id repeated in it gets one row per occurrence.
        while (orderIterator.hasNext()) {
            val order = orderIterator.next()
            // Position of the match in jsonArray, used to read icon and name from the parallel
            // lists.
            var index = 0
            val idIterator: Iterator<*> = jsonArray.iterator()
            while (idIterator.hasNext()) {
                // Compared with equals, so an id must have the same type and value in both arrays.
                // When an id appears twice, the first matching position wins.
                if (order == idIterator.next()) {
                    data.add(
                        this.createFacadeBean(
                            order as String, icons.get(index), equipmentNames.get(
                                index
                            ), 1
                        )
                    )
                    break
                }
                ++index
            }
        }
        return data
    }

    /**
     * 添加混合状态的设备
     *
     * 根据 displayOrder 顺序添加混合状态的设备（部分已配置，部分未配置）。
     *
     * @param data 设备列表
     * @param displayOrder 设备显示顺序
     * @param unConfigDevs 未配置设备ID列表
     * @param equipments 已配置设备ID列表
     * @param icons 设备图标URL列表
     * @param equipmentNames 设备名称列表
     * @return 更新后的设备列表
     */
    private fun addMixedDevices(
        data: MutableList<DevConfigFacadeBean>,
        displayOrder: JSONArray,
        unConfigDevs: JSONArray,
        equipments: JSONArray,
        icons: List<String>,
        equipmentNames: List<String>
    ): List<DevConfigFacadeBean> {
        // 遍历显示顺序，根据设备状态添加对应的设备信息
        val orderIterator: Iterator<*> = displayOrder.iterator()
        // The labelled loop lets an inner match jump straight to the next displayOrder entry.
        // continue@orderLoop re-enters the inner while on the same iterator, so the return is
        // reached only once displayOrder is exhausted.
        orderLoop@ while (true) {
            while (orderIterator.hasNext()) {
                val order = orderIterator.next()
                val unConfigIterator: Iterator<*> = unConfigDevs.iterator()
                // Each order id is compared with the unconfigured ids in turn, and after every
                // mismatch the configured ids are searched. An id listed in both arrays therefore
                // shows as unconfigured only when it is the first unconfigured id. Ids in neither
                // array get no row.
                while (unConfigIterator.hasNext()) {
                    if (order == unConfigIterator.next()) {
                        data.add(
                            this.createFacadeBean(order as String, null, null, 0)
                        )
                        continue@orderLoop
                    }
                    // 检查是否是已配置设备
                    var index = 0
                    // Rebuilt for each unconfigured id checked, with index reset to 0, so index is
                    // always the position inside equipments used for the icon and name lookup.
                    val equipmentIterator: Iterator<*> = equipments.iterator()
                    while (equipmentIterator.hasNext()) {
                        if (order == equipmentIterator.next()) {
                            data.add(
                                this.createFacadeBean(
                                    order as String, icons.get(index), equipmentNames.get(
                                        index
                                    ), 1
                                )
                            )
                            continue@orderLoop
                        }
                        ++index
                    }
                }
            }
            return data
        }
    }

    /**
     * 添加未配置的设备
     *
     * 根据 displayOrder 顺序添加未配置的设备到列表中。
     *
     * @param data 设备列表
     * @param displayOrder 设备显示顺序
     * @param jsonArray 未配置设备ID列表
     * @return 更新后的设备列表
     */
    private fun addUnconfiguredDevices(
        data: MutableList<DevConfigFacadeBean>,
        displayOrder: JSONArray,
        jsonArray: JSONArray
    ): List<DevConfigFacadeBean> {
        // 遍历显示顺序，添加对应的未配置设备
        val orderIterator: Iterator<*> = displayOrder.iterator()

        // Only ids present in both displayOrder and jsonArray get a row. Icon and name are passed
        // as null so that createFacadeBean fills them from the locally cached device.
        while (orderIterator.hasNext()) {
            val order = orderIterator.next()
            val idIterator: Iterator<*> = jsonArray.iterator()
            while (idIterator.hasNext()) {
                if (order == idIterator.next()) {
                    data.add(
                        this.createFacadeBean(order as String, null, null, 0)
                    )
                    break
                }
            }
        }
        return data
    }

    /**
     * 创建设备配置展示Bean
     *
     * @param devId         设备ID
     * @param iconUrl       设备图标URL（null时从本地获取）
     * @param name          设备名称（null时从本地获取）
     * @param type          设备类型：0=未配置，1=已配置
     * @return 设备配置展示Bean对象
     */
    private fun createFacadeBean(
        devId: String,
        iconUrl: String?,
        name: String?,
        type: Int
    ): DevConfigFacadeBean {
        // The local copies let the null fallbacks below replace the parameter values.
        var name = name
        var iconUrl = iconUrl
        val devConfigFacadeBean = DevConfigFacadeBean()
        // 尝试从本地获取设备信息
        val deviceBean =
            TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

        // 设置名称（如果为null则从本地获取）
        if (name == null) {
            // This is null when the device is not cached locally, so such an unconfigured device
            // shows no name or icon. Configured rows pass strings, empty ones included, and never
            // reach this fallback.
            name = deviceBean?.getName()
        }
        devConfigFacadeBean.setName(name)

        // 设置图标URL（如果为null则从本地获取）
        if (iconUrl == null) {
            iconUrl = deviceBean?.getIconUrl()
        }
        devConfigFacadeBean.setIconUrl(iconUrl)

        // 设置设备ID
        devConfigFacadeBean.setDevId(devId)

        // 设置设备类型
        devConfigFacadeBean.setType(type)
        return devConfigFacadeBean
    }

    /**
     * 刷新适配器
     *
     * 更新RecyclerView的设备列表数据。
     *
     * @param list 设备配置列表
     */
    private fun refreshAdapter(list: List<DevConfigFacadeBean>) {
        if (recyclerView != null) {
            // Uses the adapter installed by initView; any other adapter type there would make this
            // cast throw, and the exception is not caught here.
            val adapter: PTEConfigurationAdapter =
                recyclerView?.getAdapter() as PTEConfigurationAdapter
            adapter.setItems(list)
            // The whole list is redrawn, since every query result rebuilds all rows from scratch.
            adapter.notifyDataSetChanged()
        }
    }
}
