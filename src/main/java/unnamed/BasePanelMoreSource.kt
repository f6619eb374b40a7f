/*
 * Builds the list of entries for a device's or group's "more" settings page. Each add method
 * checks device attributes, sharing state, product ids or service answers, then appends an
 * IMenuBean carrying a title, a click flag, an action code, a sort order and a tag to the caller's
 * list. Synchronous adders only append to that list. Asynchronous adders query dataSource and,
 * when the answer allows, append and call updateMenuList, which sorts by order, stores the list as
 * menuList and hands converted UI items to the subclass's submitMenuItems. The fields devId,
 * panelName, panelPosition and otaStatus are set by b(), and enabled is set in init and may be set
 * again by b(). Many adders read devId or enabled, so b() should run before them.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tuya.device.base.info.api.AbsDevBaseInfoService
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ITuyaUserPlugin
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.bean.RecommendGoodsBean
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.tuya.smart.panel.usecase.panelmore.data.source.IPanelMoreSource
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreUseCaseService
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sim.api.AbsIotCardFlowService
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.wiserlib.WiserPidUtil

/**
 * Subclasses choose which adders run and which order values they get, and they receive the
 * finished list through submitMenuItems; the constructor context is kept for every string and
 * resource lookup.
 */
abstract class BasePanelMoreSource(ctx: Context) : IPanelMoreSource {
    var tag: String = "BasePanelMoreSource"
    /**
     * Returned by getVersion and compared with the mesh gateway's cadv in addGroupCreateMenu, so
     * overriding getVersion moves that threshold.
     */
    private val version: String = "1.0.2"
    /**
     * Created in init; every network-backed adder calls it with ?., so a null repository skips
     * those entries without any error.
     */
    var dataSource: PanelMoreRepository? = null
    /**
     * Empty until b() runs; several adders look the device up by this field rather than by the
     * bean they are given, so the two must refer to the same device.
     */
    var devId: String = ""
    /**
     * addDeviceImageMenu may overwrite this with a localized room name, and later reads see the
     * replaced value.
     */
    var panelPosition: String? = ""
    private var panelName: String? = ""
    /**
     * Holds the list most recently passed to updateMenuList; refreshGroupSwitchStatus edits the
     * entries in this list, not the caller's list.
     */
    private var menuList = ArrayList<IMenuBean>()
    private var context: Context = ctx
    /**
     * Stays false unless initEnabledState or b() finds its service; when false, most device and
     * group adders add nothing, although the share-removal entries still appear.
     */
    var enabled: Boolean = false
    var visible: Boolean = true
    /**
     * Stays -1 until b(); isOtaIdle is true only for 0 and isOtaUpgrading only for 1, so -1 or any
     * other value makes both false.
     */
    var otaStatus: Int = -1

    /**
     * Called from updateMenuList, which may run inside a repository callback as well as directly
     * from an adder.
     */
    abstract fun submitMenuItems(itemBeanList: List<IUIItemBean>)

    /**
     * dataSource is created before initEnabledState runs; because initEnabledState is open, a
     * subclass override runs here before the subclass's own properties are initialised.
     */
    init {
        this.dataSource = PanelMoreRepository()
        initEnabledState()
    }

    /**
     * Inserts a section subheading at the given order; addCheckUpgradeMenu uses it so the heading
     * shares the firmware entry's order.
     */
    open fun addOtherSectionMenu(
        menuBeanList: MutableList<IMenuBean>,
        order: Float
    ) {
        val title = context.getString(R.string.ty_device_detail_section_other)
        addSubheadingMenu(menuBeanList, title, order, SettingsPageKeys.sectionOther)
    }

    /**
     * Subheadings are not clickable (click "0") and have no action target; the tag may be null.
     */
    fun addSubheadingMenu(
        menuBeanList: MutableList<IMenuBean>,
        title: String,
        order: Float,
        tag: String?
    ) {
        val menuBean = IMenuBean(title, "0", "", order, tag)
        menuBean.setMenuTypeEnum(IMenuBean.MenuTypeEnum.SUBHEADING)
        menuBeanList.add(menuBean)
    }

    /**
     * Builds the header entry at the fixed order SettingsPageKeys.dimen1_0. The map carries the
     * icon URL, the display name and, when home management is supported, the position; it is
     * clickable only when enabled is true.
     */
    open fun addDeviceImageMenu(
        menuBeanList: MutableList<IMenuBean>,
        mIconUrl: String?,
        mName: String?
    ) {
        val click = if (enabled) "1" else "0"
        val menuBean = IMenuBean()
        val data: MutableMap<String, Any?> = HashMap<String, Any?>()
        data.put("iconUrl", mIconUrl)
        // Only the literal English text is swapped for the localized string, and the rest of the
        // name is kept, e.g. "Thermostat group 2" becomes the localized group word followed by "
        // 2".
        if (mName != null && mName.contains("Thermostat group")) {
            val thermostatGroup =
                context!!.getString(R.string.wiser_thermostat_group)
            val replaced: String = mName.replace("Thermostat group", thermostatGroup)
            data.put("devName", replaced)
        } else {
            data.put("devName", mName)
        }
        // When the position equals the energy-center key string it is replaced by the
        // energy-center room name; the field itself changes, not just the map value.
        if ((context!!.getString(R.string.sewiser_energy_center_key)
                .equals(panelPosition))
        ) {
            panelPosition =
                context!!.getString(R.string.sewiser_energy_center_room)
        }
        if (HomeManagerFamilyConfigUtil.isHomeManagerSupported()) {
            data.put("devPosition",panelPosition)
        }
        menuBean.setData(data)
        menuBean.setClick(click)
        menuBean.setOrder(SettingsPageKeys.dimen1_0)
        menuBean.setTarget(ActionCode.action_show_dev_img.toString())
        menuBean.setTag(SettingsPageKeys.header)
        menuBeanList.add(menuBean)
    }

    /**
     * Adds the device-network entry and pushes the list to the UI at once, even though no query is
     * made.
     */
    open fun addDeviceNetMenu(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean,
        order: Float
    ) {
        if (!enabled) return
        // Bit 0x1000 of getDevAttribute() must be set; if that bit is clear, nothing is added.
        if (deviceBean.getDevAttribute() and 0x1000L == 0L) {
            return
        }
        // The config flag defaults to true when unset, and one product id never gets the entry.
        val openDeviceEntry = ConfigStore.getBoolean("open_device_network", true)
        if (openDeviceEntry && !deviceBean.getProductId().equals("abtjlazvfanwhjiu")) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.ty_net_pool_set_device_net),
                    "1",
                    ActionCode.action_device_net_info.toString(),
                    order,
                    SettingsPageKeys.deviceNetInfo
                )
            )
            updateMenuList(menuBeanList)
        }
    }

    /**
     * Only products that WiserPidUtil reports as Emobility get the network settings entry; enabled
     * and sharing are not checked here.
     */
    fun addWiserNetworkMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {

        val isEmobility = WiserPidUtil.isEmobility(mDeviceBean.getProductId())
        if (isEmobility) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.wiser_emob_network_setting),
                    "1",
                    ActionCode.action_wiser_network_settings.toString(),
                    order,
                    SettingsPageKeys.networkSettings
                )
            )
        }
    }

    /**
     * Each lookup along the user chain (plugin, user instance, user, phone code) returns silently
     * on null, so a missing user or country code means no entry and no query.
     */
    open fun addRecommendGoodsMenu(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean?,
        order: Float
    ) {
        if (deviceBean == null) {
            return
        }
        val service = PluginManager.service(ITuyaUserPlugin::class.java)
        if (service == null) {
            return
        }
        val iUser = service.getUserInstance()
        if (iUser == null) {
            return
        }
        val user = iUser.getUser()
        if (user == null) {
            return
        }
        val countryCode = user.getPhoneCode()
        if (countryCode == null) {
            return
        }
        // On success two entries share the same order: a blank spacer with value 16 and the
        // recommendation entry that carries the result bean. Because the list sort is stable, the
        // spacer stays directly above the entry.
        dataSource?.queryRecommendGoods(countryCode, deviceBean.getProductId(),
            object : ITuyaResultCallback<RecommendGoodsBean?> {
                override fun onSuccess(result: RecommendGoodsBean?) {
                    if (result == null) {
                        return
                    }
                    // A null access flag returns from onSuccess just like false; an empty jump URL
                    // also leaves the list unchanged.
                    val access: Boolean = result.getAccess() ?: return
                    if (!access) {
                        return
                    }
                    if (TextUtils.isEmpty(result.getJumpUrl())) {
                        return
                    }
                    menuBeanList.add(IMenuBean("", "0", "", order, SettingsPageKeys.empty, 16))
                    menuBeanList.add(
                        IMenuBean(
                            context.getString(R.string.ty_device_detail_iot_card_tm),
                            "1",
                            ActionCode.action_recommend_goods.toString(),
                            order,
                            SettingsPageKeys.recommendProducts,
                            result
                        )
                    )
                    updateMenuList(menuBeanList)
                }

                // Errors are ignored, so a failed query simply leaves the entry out.
                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
    }

    /**
     * Looks up the group for devId and asks the repository for its offline status. In the
     * callback, every singleDeviceHome entry in menuList gets switch mode 1 when offline and 0
     * otherwise, and the list is pushed again. Entries exist in menuList only after the list that
     * holds them has passed through updateMenuList.
     */
    open fun refreshGroupSwitchStatus() {
        val mGroupBeanLocal = getGroupBean4(devId)
        if (mGroupBeanLocal != null) {
            val groupId = mGroupBeanLocal.getId()
            val productId = mGroupBeanLocal.getProductId()
            dataSource?.queryGroupOffLineStatus(productId, groupId.toString(),
                object : OffLineInteractor.OffLineStatusCallback {
                    override fun a(isOffLine: Boolean) {
                        for (iMenuBean in menuList) {
                            if (iMenuBean.getTag().equals(SettingsPageKeys.singleDeviceHome)) {
                                if (isOffLine) {
                                    iMenuBean.setSwitchMode(1)
                                } else {
                                    iMenuBean.setSwitchMode(0)
                                }
                            }
                        }
                        updateMenuList(menuList)
                    }
                })
        }
    }

    /**
     * devId must parse as a Long group id; a non-numeric id such as "abc" throws
     * NumberFormatException, and that or any failure in the data manager lookup is caught and
     * gives null.
     */
    open fun getGroupBean4(devId: String): GroupBean? {
        val groupId: Long
        try {
            groupId = devId.toLong()
            val businessInjectManager = BusinessInjectManager.getInstance()
            val iGroupService = businessInjectManager.getDataManager()
            val mGroupBeanLocal = iGroupService.getGroupBean(groupId)
            return mGroupBeanLocal
        } catch (t: Throwable) {
            return null
        }
    }

    open fun getDeviceBean(devId: String?): DeviceBean? {
        val businessInjectManager = BusinessInjectManager.getInstance()
        return businessInjectManager.getDataManager().getDeviceBean(devId)
    }

    /**
     * Only the scene-support resource flag decides; unlike addSceneMenu, no device checks are
     * made.
     */
    open fun addSceneAutomationMenu(menuBeanList: MutableList<IMenuBean>, order: Float) {
        val isSupport = context!!.getResources().getBoolean(R.bool.is_scene_support)
        if (isSupport) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.ty_scene_and_automation),
                    "1",
                    ActionCode.action_smart_and_auto.toString(),
                    order,
                    SettingsPageKeys.sceneAndAutomation
                )
            )
        }
    }

    /**
     * The checks return in order: not enabled, group unsupported, shared device, virtual Zigbee,
     * BLE-mesh-only or beacon device, then IR TV, CFMT and Emobility products. Non-Zigbee
     * sub-devices that pass get the entry at once. Zigbee sub-devices need a mesh gateway bean
     * whose cadv passes the version comparison.
     */
    fun addGroupCreateMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!enabled) {
            return
        }
        if (!mDeviceBean.isSupportGroup()) {
            return
        }
        if (isShareDevice(mDeviceBean)) {
            return
        }
        // True for BLE mesh devices that lack the mesh Wi-Fi variant.
        val isBleMeshOnly = mDeviceBean.isBleMesh() && !mDeviceBean.isBleMeshWifi()
        val isBeaconBluetooth = mDeviceBean.isBeacon()
        val isIRTVDevice = WiserPidUtil.isIRTVDeviceByPid(mDeviceBean.getProductId())
        val isCFMT = WiserPidUtil.isCFMTDevice(mDeviceBean.getProductId())
        val isEmobility = WiserPidUtil.isEmobility(mDeviceBean.getProductId())
        // The Zigbee, BLE-mesh-only and beacon exclusions apply only to virtual devices; real
        // devices of those kinds go on to the later checks.
        if (mDeviceBean.isVirtual()) {
            if (mDeviceBean.isZigBeeSubDev() || isBleMeshOnly) {
                return
            }
            if (isBeaconBluetooth) {
                return
            }
        }
        if (isIRTVDevice) {
            return
        }
        if (isCFMT) {
            return
        }
        if (isEmobility) {
            return
        }
        if (!mDeviceBean.isZigBeeSubDev()) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.group_create),
                    "1",
                    ActionCode.action_add_group.toString(),
                    order,
                    SettingsPageKeys.groupCreate
                )
            )
            return
        }
        // A Zigbee sub-device with no mesh id, or whose mesh id resolves to no device, gets no
        // entry.
        if (mDeviceBean.getMeshId() == null) {
            return
        }
        val businessInjectManager = BusinessInjectManager.getInstance()
        val iDeviceService = businessInjectManager.getDataManager()
        val meshBean = iDeviceService.getDeviceBean(mDeviceBean.getMeshId())
        if (meshBean == null) {
            return
        }
        val cadv = meshBean.getCadv()
        val version = getVersion()
        // A negative result from comparing the gateway's cadv with getVersion() returns without
        // adding the entry.
        val cadvVersionCompare = TuyaUtil.compareVersion(cadv, version)
        if (cadvVersionCompare < 0) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                context!!.getString(R.string.group_create),
                "1",
                ActionCode.action_add_group.toString(),
                order,
                SettingsPageKeys.groupCreate
            )
        )
    }

    /**
     * Uses the constructor form that takes a subtitle, so devFrom appears as the secondary text;
     * the entry is not clickable and shows only for shared devices when home management is
     * supported.
     */
    open fun addSharedFromMenu(
        menuBeanList: MutableList<IMenuBean>,
        devFrom: String?,
        isShare: Boolean,
        order: Float
    ) {
        if (!isShare) {
            return
        }
        val hasFamilyCompetence = HomeManagerFamilyConfigUtil.isHomeManagerSupported()
        if (!hasFamilyCompetence) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                context!!.getString(R.string.ty_share_beshared),
                devFrom,
                "0",
                ActionCode.action_dev_from.toString(),
                order,
                SettingsPageKeys.deviceFrom
            )
        )
    }

    /**
     * Shared devices get no equipment-information entry; for every other device it is always
     * added.
     */
    open fun addEquipmentInfoMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isShareDevice(mDeviceBean)) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                context!!.getString(R.string.ty_equipment_information),
                "1",
                ActionCode.action_dev_info.toString(),
                order,
                SettingsPageKeys.deviceInfo
            )
        )
    }

    /**
     * Wiser hubs and Elko hubs are skipped before any query. Otherwise the gateway status is
     * fetched for the devId field, and only an exact true result adds the migration entry and
     * pushes the list; null, false or an error add nothing.
     */
    open fun addMigrationMenu(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean,
        order: Float
    ) {

        val isWiserHub = WiserPidUtil.isWiserHub(deviceBean.getProductId())
        val isElkoHubPro = WiserPidUtil.isElkoHub(deviceBean.getProductId())
        if (isWiserHub || isElkoHubPro) {
            return
        }
        dataSource?.queryGatewayStatus(devId, object : ITuyaResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                if (result != true) {
                    return
                }
                menuBeanList.add(
                    IMenuBean(
                        context.getString(R.string.ty_migration_toolbar_title),
                        "1",
                        ActionCode.action_migration.toString(),
                        order,
                        SettingsPageKeys.subDeviceMigrate
                    )
                )
                updateMenuList(menuBeanList)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
    }

    /**
     * Looks the device up by the argument id. A missing device or product id yields "", which is
     * not in the list, so the result is false.
     */
    open fun isOffLineSupported(devId: String?): Boolean {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val productId = deviceBean?.productId ?: ""
        val offLinePidArray = listOf<String>(
            "oa5axm0slgzmqydt",
            "0n6hy9vkhi97pkgw",
            "ryrd3e8xltqoakq5",
            "ua5nwhpgt58y9mcw",
            "kmqnsqujolferjrw",
            "odivgzslgs2cf7yf",
            "nfrjaohatsoaskco",
            "6tkakbscrq3ahgvk",
            "umbbx66nt7hxajtd",
            "wzhayl9zk11wb3sx",
            "j8as6gzoc94laln9",
            "r6ujohuyq1k4hf2h",
            "vphg6sfoeeidsqgs",
            "rkb8gvfcgmhswgxy",
            "abtjlazvfanwhjiu"
        )
        return offLinePidArray.contains(productId)
    }

    /**
     * The subtitle is the group's member count, e.g. three device beans give "3"; a null device
     * list gives "0". Shared groups and a false enabled flag add nothing.
     */
    open fun addEditDevicesMenu(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float
    ) {
        if (!enabled) {
            return
        }
        if (isShareGroup(groupBean)) {
            return
        }
        val deviceBeans = groupBean.getDeviceBeans()
        val num = deviceBeans?.size ?: 0
        menuBeanList.add(
            IMenuBean(
                context!!.getString(R.string.group_edit_devices),
                num.toString()+"",
                "1",
                ActionCode.action_edit_group.toString(),
                order,
                SettingsPageKeys.groupEditDevices
            )
        )
    }

    /**
     * Only a non-null, non-empty result reaches addThirdControlItems, and the list is then pushed
     * to the UI; errors are ignored.
     */
    open fun addThirdControlMenu(menuBeanList: ArrayList<IMenuBean>, devId: String, order: Float) {
        dataSource?.queryThirdControlList(devId,
            object : ITuyaResultCallback<List<ThirdControlBean>?> {
                override fun onSuccess(data: List<ThirdControlBean>?) {
                    if (data == null) {
                        return
                    }
                    if (data.isEmpty()) {
                        return
                    }
                    addThirdControlItems(menuBeanList, data, order)
                    updateMenuList(menuBeanList)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
    }

    fun addThirdControlItems(
        menuBeanList: List<IMenuBean>,
        thirdControlBeanList: List<ThirdControlBean>,
        order: Float
    ) {
    }

    /**
     * A null device, or a device whose attribute bit 0x1000000000 is clear, gets no sync-control
     * entry.
     */
    open fun addSyncControlMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean?,
        order: Float
    ) {
        if (mDeviceBean != null && (mDeviceBean.getAttribute() and 0x1000000000L) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.ty_sync_control_item),
                    "1",
                    ActionCode.action_sync_control.toString(),
                    order,
                    SettingsPageKeys.syncControl
                )
            )
        }
    }

    /**
     * Virtual devices skip the query. The entry is added only when the evaluation flag equals
     * exactly 1, and then the list is pushed to the UI.
     */
    open fun addEvaluateMenu(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean,
        order: Float
    ) {
        if (deviceBean.isVirtual()) {
            return
        }
        dataSource?.queryEvaluateSupport(deviceBean,
            object : ITuyaResultCallback<IsSupportEvaluateBean?> {
                override fun onSuccess(result: IsSupportEvaluateBean?) {
                    if (result == null) {
                        return
                    }
                    if (result.getIsSupportEvaluate() == 1) {
                        menuBeanList.add(
                            IMenuBean(
                                context.getString(R.string.ty_device_detail_evaluation_entry_title),
                                "1",
                                ActionCode.action_evaluate.toString(),
                                order,
                                SettingsPageKeys.deviceEvaluation
                            )
                        )
                        updateMenuList(menuBeanList)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
    }

    /**
     * Finds the base-info service by its class name. If none is registered, enabled keeps its
     * current value (false at construction); b() may overwrite it later.
     */
    open fun initEnabledState() {
        val clsTag = AbsDevBaseInfoService::class.java.getName()
        val service = ServiceManager.getInstance().findService<AbsDevBaseInfoService>(clsTag)
        if (service != null) {
            enabled = service.s1()
        }
    }

    /**
     * Shared devices and Infrared, Zigbee and 433 Wi-Fi devices are excluded; the rest need
     * attribute bit 0x20000000 set.
     */
    open fun addLinkMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!enabled) {
            return
        }
        if (isShareDevice(mDeviceBean)) {
            return
        }
        if (mDeviceBean.isInfraredWifi()) {
            return
        }
        if (mDeviceBean.isZigBeeWifi()) {
            return
        }
        if (mDeviceBean.is433Wifi()) {
            return
        }
        if ((mDeviceBean.getAttribute() and 0x20000000L) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.menu_title_link),
                    "1",
                    ActionCode.action_link.toString(),
                    order,
                    SettingsPageKeys.linkDevice
                )
            )
        }
    }

    /**
     * Requires enabled, a non-shared device and attribute bit 0x100000000.
     */
    open fun addMultiControlLinkMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!enabled) {
            return
        }
        if (isShareDevice(mDeviceBean)) {
            return
        }
        if (mDeviceBean.getAttribute() and 0x100000000L != 0L) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.ty_device_bind_multi_control_link),
                    "1",
                    ActionCode.action_mutil_switch_link.toString(),
                    order,
                    SettingsPageKeys.bindMultiControlLink
                )
            )
        }
    }

    /**
     * Only non-shared infrared Wi-Fi devices qualify. A familyId of 0, which is also the value
     * when no family service exists, stops here, as do an empty devId and a missing device
     * service.
     */
    open fun addRemoteControlMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isShareDevice(mDeviceBean)) {
            return
        }
        val isInfraredWifiDevice = mDeviceBean.isInfraredWifi()
        if (!isInfraredWifiDevice) {
            return
        }
        val clsTag = AbsFamilyService::class.java.getName()
        val familyService = ServiceManager.getInstance().findService<AbsFamilyService>(clsTag)
        var familyId: Long = 0
        if (null != familyService) {
            familyId = familyService.w1()
        }
        if (familyId == 0L) {
            return
        }
        if (TextUtils.isEmpty(devId)) {
            return
        }
        val clsTag1 = AbsDeviceService::class.java.getName()
        val mIRService = ServiceLocator.findService(clsTag1) as AbsDeviceService? ?: return
        val isShowInHome = mIRService.w1().e(familyId, devId)
        // The subtitle shows the open or close label according to the device service's answer for
        // this family and devId.
        val showInHome = if (isShowInHome) {
            context!!.getString(R.string.ty_device_detail_open)
        } else {
            context!!.getString(R.string.ty_device_detail_close)
        }

        menuBeanList.add(
            IMenuBean(
                context!!.getString(R.string.ty_device_detail_display_remote_control),
                showInHome,
                "1",
                ActionCode.action_show_control.toString(),
                order,
                SettingsPageKeys.showInfraredGatewaySubDevice, false
            )
        )
    }

    /**
     * Works on the group found by devId, so a non-numeric devId adds nothing. IR TV groups and
     * CFMT groups get differently titled switch entries tagged singleDeviceHome, and both then
     * start refreshGroupSwitchStatus to set the switch asynchronously.
     */
    fun addShowInHomeMenu(
        menuBeanList: MutableList<IMenuBean>,
        order: Float
    ) {
        val mGroupBeanLocal = getGroupBean4(devId)
        if (mGroupBeanLocal == null) {
            return
        }
        val isDtardGroup = WiserPidUtil.isIRTVDeviceByPid(mGroupBeanLocal.getProductId())
        if (isDtardGroup) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.sewiser_show_in_home_page),
                    "1",
                    "",
                    order,
                    SettingsPageKeys.singleDeviceHome,
                    true
                )
            )
            refreshGroupSwitchStatus()
            return
        }
        val isCfmtGroup = WiserPidUtil.isCFMTDevice(mGroupBeanLocal.getProductId())
        if (isCfmtGroup) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.wiser_cfmt_show_in_home_page),
                    "1",
                    "",
                    order,
                    SettingsPageKeys.singleDeviceHome,
                    true
                )
            )
            refreshGroupSwitchStatus()
        }
    }

    /**
     * Shared devices always get the remove-share entry, even when enabled is false. Otherwise the
     * choice is made in this order: CFMT, Emobility, the listed BLE products, Zigbee sub-devices,
     * and then the IR/CFMT/Emobility check against the fallback disconnect entry. Every path adds
     * at most one footer entry.
     */
    open fun addDeviceRemoveMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isShareDevice(mDeviceBean)) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.ty_share_delete),
                    "1", ActionCode.action_unconnect.toString(), order,
                    SettingsPageKeys.footer, RemoveEnum.REMOVE_SHARE
                )
            )
            return
        }
        if (!enabled) {
            return
        }
        if (!enabled) return
        val specialBLEdevice: MutableList<String> = ArrayList()
        specialBLEdevice.add("y63sc4vgwnswwatw")
        specialBLEdevice.add("j2j6jbfiqbftl22z")
        specialBLEdevice.add("0splsq58d3vx0biu")
        // Product checks use the device found by the devId field, but the Zigbee check uses the
        // bean passed in; if the devId lookup fails, no removal entry is added.
        val mainDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) ?: return
        val isCFMT = WiserPidUtil.isCFMTDevice(mainDevice.getProductId())
        val isEmobility = WiserPidUtil.isEmobility(mainDevice.getProductId())
        val isSpeciBleDevice = specialBLEdevice.contains(mainDevice.getProductId())
        val isZigBeeSubDev: Boolean = mDeviceBean.isZigBeeSubDev()
        if (isCFMT) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.wiser_cfmt_remove_button),
                    "1",
                    ActionCode.action_unconnect.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_DEVICE
                )
            )
            return
        }
        if (isEmobility) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.wiser_emobility_remove_button),
                    "1",
                    ActionCode.action_resume_factory_reset.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_DEVICE
                )
            )
            return
        }
        if (isSpeciBleDevice) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.cancel_connect),
                    "1",
                    ActionCode.action_unconnect.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_DEVICE
                )
            )
            return
        }
        if (isZigBeeSubDev) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.ty_control_panel_factory_reset),
                    "1",
                    ActionCode.action_resume_factory_reset.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_DEVICE
                )
            )
            return
        }
        // Any of the three checks makes the last entry a factory reset; otherwise it is the plain
        // disconnect entry.
        val irDeviceSupportFactoryReset = WiserPidUtil.isIRTVDevice(devId)
        val cfmtDeviceSupportFactoryReset = WiserPidUtil.isCFMTDeviceByDevId(devId)
        val emobilityDeviceSupportFactoryReset = WiserPidUtil.isEmobility(mainDevice.getProductId())
        if (irDeviceSupportFactoryReset || cfmtDeviceSupportFactoryReset || emobilityDeviceSupportFactoryReset) {
            menuBeanList.add(
                IMenuBean(context!!.getString(R.string.ty_control_panel_factory_reset),
                    "1",
                    ActionCode.action_resume_factory_reset.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_DEVICE)
            )
        } else {
            menuBeanList.add(
                IMenuBean(context!!.getString(R.string.cancel_connect),
                    "1",
                    ActionCode.action_unconnect.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_DEVICE))
        }
    }

    /**
     * Runs two checks: the repository's support answer becomes the isSupport flag, and the local
     * product list from isOffLineSupported must also match before addOffLineWarnMenu starts a
     * second query for the current status.
     */
    open fun addOfflineSwitchMenu(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        dataSource?.checkOffLineSupport(devId, object : OffLineInteractor.IsSupportOffLineCallback {
            override fun a(isOffLine: Boolean) {
                if (isOffLineSupported(devId)) {
                    addOffLineWarnMenu(menuBeanList, isOffLine, order)
                }
            }
        })
    }

    /**
     * Shared groups get the remove-share entry regardless of enabled; groups the user owns get the
     * dismiss entry only when enabled is true.
     */
    open fun addGroupRemoveMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mGroupBean: GroupBean,
        order: Float
    ) {
        if (isShareGroup(mGroupBean)) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_share_delete),
                    "1",
                    ActionCode.action_unconnect.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_SHARE
                )
            )
        } else {
            if (!enabled) {
                return
            }
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.group_dismiss),
                    "1",
                    ActionCode.action_unconnect.toString(),
                    order,
                    SettingsPageKeys.footer,
                    RemoveEnum.REMOVE_GROUP
                )
            )
        }
    }

    open fun isShareDevice(mDeviceBean: DeviceBean): Boolean {
        return mDeviceBean.isShare
    }

    open fun isShareGroup(mGroupBean: GroupBean): Boolean {
        return mGroupBean.isShare()
    }


    /**
     * Bluetooth, BLE mesh and beacon devices without Wi-Fi in their product always count as
     * online. With Wi-Fi, mesh-Wi-Fi devices use cloud status and the others use isOnline. All
     * other device types use isOnline. For example, a BLE-only lock reports true even when
     * disconnected.
     */
    fun isDeviceOnline(data: DeviceBean): Boolean {
        val isOnline: Boolean
        if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            if (data.productBean.hasWifi()) {
                isOnline = if (data.isBlueMeshWifi) {
                    data.isCloudOnline
                } else {
                    data.isOnline
                }
            } else {
                isOnline = true
            }
        } else {
            isOnline = data.isOnline
        }
        return isOnline
    }

    /**
     * Casts both elements to IMenuBean, so using it on any other element type throws
     * ClassCastException.
     */
    class MenuOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as IMenuBean).getOrder(), (o2 as IMenuBean).getOrder())
        }
    }

    /**
     * sortWith is stable, so entries with equal order keep the order in which they were appended.
     */
    open fun sortMenuList(mMenuBeanList: ArrayList<IMenuBean>) {
        if (mMenuBeanList.size > 1) {
            mMenuBeanList.sortWith(MenuOrderComparator())
        }
    }

    /**
     * Nothing happens unless isSupport is true. In the callback the subheading gets order minus
     * 0.1, so after sorting it sits just above the switch entry; e.g. order 5.0 puts the heading
     * at 4.9. Switch mode 1 means the device is offline.
     */
    fun addOffLineWarnMenu(
        menuBeanList: MutableList<IMenuBean>,
        isSupport: Boolean,
        order: Float
    ) {
        if (!isSupport) {
            return
        }
        dataSource?.queryOffLineStatus(devId, object : OffLineInteractor.OffLineStatusCallback {
            override fun a(isOffLine: Boolean) {
                val offLineOrder = order - 0.1f
                val offLineTitleMenuBean = IMenuBean(
                    context!!.getString(R.string.ty_activator_off_line_warn),
                    "1", "", order, SettingsPageKeys.offLineWarn, true
                )
                offLineTitleMenuBean.setSwitchMode(if (isOffLine) 1 else 0)
                addSubheadingMenu(
                    menuBeanList,
                    context!!.getString(R.string.ty_activator_dev_off_line_warn),
                    offLineOrder,
                    SettingsPageKeys.offLineWarn
                )
                menuBeanList.add(offLineTitleMenuBean)
                updateMenuList(menuList)
            }
        })
    }

    /**
     * Requires enabled, a non-shared device and isDeviceOnline. If meta has ext_module_in, the
     * entry shows only when that value equals the Int 0; Kotlin's equality would treat a Long 0 or
     * the string "0" as unequal. Without that key, the entry shows when getWifiEnableState() is 1.
     */
    open fun addCloudActivationMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!enabled) {
            return
        }
        if (isShareDevice(mDeviceBean)) {
            return
        }
        if (!isDeviceOnline(mDeviceBean)) {
            return
        }
        val mDeviceBeanMeta = mDeviceBean.getMeta()
        val extModelIn = mDeviceBeanMeta?.get("ext_module_in")
        val noCloud = if (extModelIn != null) 0 == extModelIn else mDeviceBean.getWifiEnableState() == 1
        if (noCloud) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_device_connect_cloud_activation),
                    context.getString(R.string.ty_device_connect_cloud_activation_tip),
                    "1",
                    ActionCode.action_connect_cloud_activation.toString(),
                    order,
                    SettingsPageKeys.connectCloudActivation, false
                )
            )
        }
    }

    /**
     * Needs a non-zero family id, a non-empty devId argument and a registered shortcut service.
     * The plugin must then accept the request, and the device named by the devId field must be
     * neither IR TV nor CFMT.
     */
    open fun addShortcutMenu(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        val clsTag = AbsFamilyService::class.java.getName()
        val familyService = ServiceManager.getInstance().findService<AbsFamilyService>(clsTag)
        var familyId: Long = 0
        if (null != familyService) {
            familyId = familyService.w1()
        }
        if (familyId == 0L) {
            return
        }
        if (TextUtils.isEmpty(devId)) {
            return
        }
        val clsTag1 = AbsShortcutService::class.java.getName()
        val shortcutService = ServiceLocator.getServiceManager().findService<AbsShortcutService>(clsTag1) ?: return
        val shortCutFactory =
            shortcutService.factory(context, 1) as IDeviceShortcutPlugin?
        val context = this.context
        val request = ShortcutRequest(context, devId, familyId)
        val isDeviceSupportShortcut = shortCutFactory!!.b(context, request)
        val isIrDevice: Boolean = WiserPidUtil.isIRTVDevice(this.devId)
        val isCFMTDevice: Boolean = WiserPidUtil.isCFMTDeviceByDevId(this.devId)
        if (isDeviceSupportShortcut && !isIrDevice && !isCFMTDevice) {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.panel_add_shortcut),
                    "1",
                    ActionCode.action_add_shortcut.toString(),
                    order,
                    SettingsPageKeys.addIconToHomeScreen
                )
            )
        }
    }

    /**
     * Shared devices are skipped, and a missing card-flow service returns; otherwise the service's
     * answer for devId decides.
     */
    open fun addRechargeMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isShareDevice(mDeviceBean)) {
            return
        }
        val service = ServiceLocator.findService(AbsIotCardFlowService::class.java.getName()) as AbsIotCardFlowService? ?: return

        if (service.s1(context).a(devId)) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_device_detail_iot_card_recharge),
                    "1",
                    ActionCode.action_cellular_manage.toString(),
                    order,
                    SettingsPageKeys.cellularManagement
                )
            )
        }
    }

    fun addLocationAuthMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!enabled) {
            return
        }
        if (isShareDevice(mDeviceBean)) {
            return
        }
        //获取开关状态，如果获取不到string，就不显示定位相关的menu了
        val locationSwitch =
            PreferencesUtil.getString("location-dimensionKey-" + mDeviceBean.getDevId())
        val length = locationSwitch.length
        if (length > 0) {
            // Only the exact string "true" counts as allowed; any other non-empty value shows the
            // not-allowed subtitle and a false switch.
            val switchState = "true" == locationSwitch
            val menu: IMenuBean = IMenuBean(context.getString(R.string.ty_device_detail_location_auth_manage),
                if (switchState) context.getString(R.string.ty_location_auth_apply_allowed) else context.getString(R.string.ty_location_auth_apply_not_allowed),
                "1",
                ActionCode.action_location_access.toString(),
                order,
                SettingsPageKeys.locationAccessAuthorization,
                switchState)
            menuBeanList.add(menu)
        }
    }

    /**
     * Both meta flags count only when stored as Boolean; any other type leaves them false. Either
     * flag being true adds the accessories entry.
     */
    open fun addAccessoriesMenu(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (mDeviceBean.getMeta() == null || mDeviceBean.getMeta().isEmpty()) {
            return
        }
        var isSupport = false
        var isEnable = false
        val supportAssistActive = mDeviceBean.getMeta().get("supportAssistActive")
        if (supportAssistActive is Boolean) {
            isSupport = mDeviceBean.getMeta().get("supportAssistActive") as Boolean
        }
        val enableFittings = mDeviceBean.getMeta().get("enableFittings")
        if (enableFittings is Boolean) {
            isEnable = mDeviceBean.getMeta().get("enableFittings") as Boolean
        }
        if (!isSupport && !isEnable) return
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.panel_accessories_manager),
                "1",
                ActionCode.action_accessories_manager.toString(),
                order,
                SettingsPageKeys.accessoriesManager
            )
        )
    }

    open fun getVersion(): String {
        return version
    }
    fun getPanelName(): String? {
        return panelName;
    }

    fun getContext(): Context {
        return context
    }

    fun getMenuList(): ArrayList<IMenuBean> {
        return menuList
    }

    fun isOtaIdle(): Boolean {
        return otaStatus == 0
    }

    fun isOtaUpgrading(): Boolean {
        return otaStatus == 1
    }

    /**
     * The order and the web URL both come from the config bean, so these entries can land anywhere
     * in the sorted list.
     */
    open fun addPanelMoreConfigMenu(
        menuBeanList: MutableList<IMenuBean>,
        panelMoreConfigBean: PanelMoreConfigBean
    ) {
        menuBeanList.add(
            IMenuBean(panelMoreConfigBean.getTitle(),
                "1",
                ActionCode.action_goto_web.toString(), panelMoreConfigBean.getOrder(),
                SettingsPageKeys.gotH5, panelMoreConfigBean.getUrl())
        )
    }

    /**
     * Adds a blank item that serves as spacing between menu sections.
     *
     * @param menuBeanList
     * @param value
     * @param order
     */
    open fun addValueMenu(menuBeanList: MutableList<IMenuBean>, value: Int?, order: Float) {
        val menuBean = IMenuBean("", "0", "", order, SettingsPageKeys.empty, value)
        menuBeanList.add(menuBean)
    }

    /**
     * Stores the page context used by the adders. enabled is overwritten only when
     * PanelMoreUseCaseService is registered; otherwise the value from initEnabledState stays.
     */
    override fun b(
        devId: String,
        panelName: String?,
        panelPosition: String?,
        otaStatus: Int
    ) {
        this.panelPosition = panelPosition
        this.panelName = panelName
        this.devId = devId
        this.otaStatus = otaStatus
        val service: PanelMoreUseCaseService? =
            ServiceLocator.findService(PanelMoreUseCaseService::class.java.getName()) as PanelMoreUseCaseService?
        if (service != null) {
            enabled = service.s1(devId)
        }
    }

    /**
     * Exits for: not enabled, no upgrade modes, a shared device, a bridge or bridge sub-device, an
     * Emobility product, or a Power Tag grid device. An empty mode list also adds nothing.
     */
    open fun addCheckUpgradeMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!enabled) return
        if (mDeviceBean.getOtaUpgradeModes() == null) return
        if (isShareDevice(mDeviceBean)) return
        val deviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

        val isBridge = WiserPidUtil.isBridge(deviceBean?.getProductId())
        val isSubBridge = WiserPidUtil.isBridgeSubDevice(deviceBean?.getProductId())
        if (isBridge || isSubBridge) return

        var pidProductId = "0";
        if (null != deviceBean?.getProductId()) {
            pidProductId = deviceBean.getProductId();
        }

        if (WiserPidUtil.isEmobility(pidProductId)) {
            return
        }
        //Power Tag grid device
        val isPowerTagDesign: Boolean = WiserPidUtil.isPowerTagGrid(devId)
        if (isPowerTagDesign) {
            return
        }
        val upgradeModes = mDeviceBean.getOtaUpgradeModes()
        if (upgradeModes != null && upgradeModes.isEmpty().not()) {
            // IR TV and CFMT devices get an "other" section heading at the same order before the
            // firmware entry; stable sorting keeps the heading first.
            if (WiserPidUtil.isIRTVDevice(devId)) {
                addOtherSectionMenu(menuBeanList, order)
            } else if (WiserPidUtil.isCFMTDeviceByDevId(devId)) {
                addOtherSectionMenu(menuBeanList, order)
            }
            val checkUpdateMenuName = context!!.getString(R.string.check_firmware_update)
            // The subtitle is empty while upgrading and otherwise reads "no update". The final
            // flag is isOtaIdle(), so an unset otaStatus of -1 passes false.
            val updateStatus =
                if (isOtaUpgrading()) "" else context!!.getString(R.string.firmware_no_update_title)

            menuBeanList.add(
                IMenuBean(
                    checkUpdateMenuName,
                    updateStatus,
                    "1",
                    ActionCode.action_check_update.toString(),
                    order,
                    SettingsPageKeys.checkFirmwareUpdate, isOtaIdle()
                )
            )
        }
    }

    /**
     * Generic menu
     */
    open fun addHelpMenu(
        menuBeanList: MutableList<IMenuBean>,
        order: Float
    ) {
        // CFMT devices get no help entry. When devId does not resolve to a device, the entry is
        // still added.
        val mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != mDeviceBean) {
            val isCFMT = WiserPidUtil.isCFMTDevice(mDeviceBean.getProductId())
            if (!isCFMT) {
                menuBeanList.add(
                    IMenuBean(
                        context!!.getString(R.string.help_and_feedback),
                        "1",
                        ActionCode.action_feedback.toString(),
                        order,
                        SettingsPageKeys.helpAndFeedback
                    )
                )
            }
        } else {
            menuBeanList.add(
                IMenuBean(
                    context!!.getString(R.string.help_and_feedback),
                    "1",
                    ActionCode.action_feedback.toString(),
                    order,
                    SettingsPageKeys.helpAndFeedback
                )
            )
        }
    }

    /**
     * Generic menu
     */
    open fun addShareGroupMenu(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float
    ) {
        if (!enabled) {
            return
        }
        if (isShareGroup(groupBean)) {
            return
        }
        if (groupBean.getType() == 0) {
            menuBeanList.add(
                IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_panel_share_group),
                    "1",
                    ActionCode.action_share.toString(),
                    order,
                    SettingsPageKeys.panelShareGroupOrDevice
                )
            )
        }
    }

    /**
     * Sorts the caller's list in place and then makes it the stored menuList, so later in-place
     * edits such as refreshGroupSwitchStatus act on this same list before it is converted and
     * submitted.
     */
    open fun updateMenuList(menuBeanList: ArrayList<IMenuBean>) {
        sortMenuList(menuBeanList)
        menuList = menuBeanList
        submitMenuItems(MenuUtils2.toUIItemList(menuBeanList))
    }

    /**
     * Exits for: the resource flag off, any gateway Wi-Fi variant of the passed bean, single BLE
     * devices, IR TV or CFMT by devId, IHC or bridge products, and product ids in the list below.
     */
    open fun addSceneMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {

        val isSupport = context!!.getResources().getBoolean(R.bool.is_scene_support)
        if (!isSupport) {
            return
        }
        if (mDeviceBean.isBleMeshWifi || mDeviceBean.is433Wifi || mDeviceBean.isZigBeeWifi || mDeviceBean.isInfraredWifi) {
            return
        }
        val deviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        // Products that get no scene and automation entry
        val mSceneIdArray = listOf<String?>(
            "jdzcjivy",
            "r3sly15m",
            "9nb2ss4z",
            "xomte1nk",
            "3xp88nut",
            "nqndydy3",
            "sxynblhb",
            "k2vq8arq",
            "i1ji3iet",
            "1ndssavy",
            "dmi4nm6m",
            "k6y7a4hl",
            "cwehegoc",
            "bumkfhlh",
            "pidayfwo",
            "dtnjamiv",
            "1ckj2uad",
            "crcc7sck",
            "plfyfalk",
            "nzrvu4dx",
            "nrkyebgz",
            "j3mvunx6",
            "jisjazgo",
            "nmgdzys3",
            "nxjcbami",
            "3vnay9b7",
            "ni3vzpbi",
            "m8mos5tg",
            "fhcsajfl",
            "f8rdm9a4",
            "gwy30lun",
            "9cbkiudk"
        )
        // A missing device gives a null product id, which is not in the list; a listed id makes
        // the method return further down without an entry.
        val isSceneSupport = mSceneIdArray.contains(deviceBean?.getProductId())
        if (mDeviceBean.isSingleBle) {
            return
        }
        if (WiserPidUtil.isIRTVDevice(devId)) {
            return
        }
        if (WiserPidUtil.isCFMTDeviceByDevId(devId)) {
            return
        }
        if (WiserPidUtil.isIHCDevice(deviceBean?.getProductId()) ||
            WiserPidUtil.isBridge(deviceBean?.getProductId())
        ) {
            return
        }
        if (isSceneSupport) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                context!!.getString(R.string.ty_scene_and_automation),
                "1",
                ActionCode.action_smart_and_auto.toString(),
                order,
                SettingsPageKeys.sceneAndAutomation
            )
        )
    }

}
