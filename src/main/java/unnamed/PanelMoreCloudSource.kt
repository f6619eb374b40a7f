/*
 * Builds the settings menu for a device or group panel from entries read once from the bundled
 * configList.json asset. Construction loads these entries in file order. requestData then stores
 * the result callback and runs loadMenus, which picks the group or device path, prunes entries
 * that path does not use, and turns each remaining entry into menu beans. Known types go through
 * the base class's add helpers; unknown types go to a registered menu service or panel item. The
 * list is passed to updateMenuList, and submitMenuItems forwards finished items to the stored
 * callback. Pruning removes entries from jsonConfigList itself, so the removals persist for later
 * requests on the same instance.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.tuya.smart.panel.usecase.panelmore.service.IMenuItemCallback
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreMenuService
import com.tuya.smart.panel.usecase.panelmore.service.panelitemmanager.IPanelItem
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.wiserlib.WiserPidUtil
import java.io.InputStreamReader

/**
 * 根据本地配置构建面板更多菜单
 *
 */
open class PanelMoreCloudSource(ctx: Context) : BasePanelMoreSource(ctx) {

    private val TAG = "PanelMoreCloudSource"
    /**
     * Set by requestData and read by submitMenuItems; until a request arrives it is null and
     * results go nowhere.
     */
    private var callback: ITuyaResultCallback<List<IUIItemBean?>>? = null
    /**
     * Asset read at construction; its top-level JSON object must hold the entry array under
     * configKey.
     */
    private val configFileName = "configList.json"
    private val configKey = "deviceDetail"
    /**
     * Filled once during construction, with each entry's order set to its file position, then
     * pruned in place by the two filter methods.
     */
    private var jsonConfigList : ArrayList<PanelMoreConfigBean>? = ArrayList()

    /**
     * Must stay after the field declarations. Property initialisers and init blocks run in source
     * order, so configFileName, configKey and jsonConfigList have to be set before loading.
     * Because loadConfigFromAssets is open, a subclass override runs here, before that subclass's
     * own fields are initialised.
     */
    init {
        loadConfigFromAssets()
    }

    override fun requestData(callback: ITuyaResultCallback<List<IUIItemBean?>>?) {
        this.callback = callback
        loadMenus()
    }

    /**
     * 从本地加载设置菜单数组
     */
    private fun loadMenus() {
        val menuBeanList: ArrayList<IMenuBean> = ArrayList()
        // A group takes precedence: when a group bean exists for devId, the device path is not
        // taken, even if a device bean also exists.
        val groupBean = getGroupBean(devId)
        val deviceBean = getDeviceBean(devId)
        if (groupBean == null) {
            if (deviceBean != null) {
                removeDeviceOnlyConfigs() // 删除群组独有的配置
                buildDeviceMenus(menuBeanList)
            } else {
                L.e(TAG, "devicebean is null")
            }
        } else {
            filterGroupConfigs()
            buildGroupMenus(menuBeanList, groupBean)
        }
        // Runs on every path, including when neither bean is found; in that case an empty list is
        // passed on.
        updateMenuList(menuBeanList)
    }

    /**
     * 读取本地 configList.json
     */
    open fun loadConfigFromAssets() {
        try {
            // Any failure, such as a missing asset, bad JSON or a missing key, is caught below.
            // Entries added before the failure are kept.
            val igs = context.assets.open(configFileName)
            // The outer use closes the asset stream, and the inner use closes the reader wrapped
            // around it.
            val rawString = igs.use {
                val jRead = JSONReader(InputStreamReader(igs, "utf-8"))
                jRead.use { reader -> reader.readString() }
            }
            val jsonObject = JSON.parseObject(rawString)
            // The array under deviceDetail is fetched as a string and parsed a second time into
            // config beans.
            val jsonListString = jsonObject.getString(configKey)
            val jsonList = JSON.parseArray(jsonListString, PanelMoreConfigBean::class.java)
            // Each entry's order becomes its file position as a float, so the third entry gets
            // 2.0f. This value is what the menu helpers receive.
            var index = 0f
            for (panelMoreConfigBean in jsonList) {
                (panelMoreConfigBean as PanelMoreConfigBean).order = index++
                jsonConfigList?.add(panelMoreConfigBean)
            }
        } catch (e: Exception) {
            // Errors are logged, not rethrown, so the source is still built, with an empty or
            // partial config list.
            e.printStackTrace()
            L.e(TAG, "parse json error")
        }
    }

    /**
     * 过滤群组不适用的配置项
     */
    private fun filterGroupConfigs() {
        // Removes the entry types that the group menu does not use.
        val listToBeRemoved = jsonConfigList!!.filter {
            it.type.equals(SettingsPageKeys.deviceInfo) ||
                it.type.equals(SettingsPageKeys.offLineWarn) ||
                it.type.equals(SettingsPageKeys.syncControl) ||
                it.type.equals(SettingsPageKeys.bindMultiControlLink) ||
                it.type.equals(SettingsPageKeys.linkDevice) ||
                it.type.equals(SettingsPageKeys.groupCreate) ||
                it.type.equals(SettingsPageKeys.checkDeviceNetwork)
        }
        jsonConfigList!!.removeAll(listToBeRemoved)
    }

    /**
     * 删除其他设备没有的配置
     */
    private fun removeDeviceOnlyConfigs() {
        // Drops groupEditDevices entries, since only the group builder handles that type.
        val listToBeRemoved = jsonConfigList!!.filter {
            it.type.equals(SettingsPageKeys.groupEditDevices)
        }
        jsonConfigList!!.removeAll(listToBeRemoved)
    }

    /**
     * 根据配置列表构建设备的设置菜单
     */
    open fun buildDeviceMenus(menuBeanList: ArrayList<IMenuBean>): List<IMenuBean> {
        // The device is looked up again rather than taken from loadMenus. If none is found, the
        // list is returned unchanged.
        val deviceBean = getDeviceBean(devId) ?: return menuBeanList
        // Entries are handled in config order and matched on their type string. Each known key
        // calls one base-class helper and passes the entry's order.
        jsonConfigList!!.forEach {
            when (it.type){
                SettingsPageKeys.header -> {
                    // Shared devices get no header image, no scene entry and no network-info
                    // entry.
                    if (!deviceBean.isShare) {
                        addDeviceImageMenu(menuBeanList, deviceBean.iconUrl, deviceBean.name)
                    }
                }
                SettingsPageKeys.deviceInfo -> addEquipmentInfoMenu(menuBeanList, deviceBean, it.order)
                // checkDeviceNetwork is matched here but adds nothing.
                SettingsPageKeys.checkDeviceNetwork -> {}
                SettingsPageKeys.accessoriesManager -> addAccessoriesMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.sceneAndAutomation -> {
                    if (!deviceBean.isShare) {
                        addSceneMenu(menuBeanList, deviceBean, it.order)
                    }
                }
                SettingsPageKeys.networkSettings -> addWiserNetworkMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.cellularManagement -> addRechargeMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.thirdPartyControl -> addThirdControlMenu(menuBeanList, devId, it.order)
                SettingsPageKeys.recommendProducts -> addRecommendGoodsMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.subDeviceMigrate -> {
                    addMigrationMenu(menuBeanList, deviceBean, it.order)
                }
                SettingsPageKeys.deviceEvaluation -> {
                    addEvaluateMenu(menuBeanList, deviceBean, it.order)
                }
                SettingsPageKeys.deviceNetInfo -> {
                    if (!deviceBean.isShare) {
                        addDeviceNetMenu(menuBeanList, deviceBean, it.order)
                    }
                }
                SettingsPageKeys.deviceFrom -> {
                    // The shared-from entry appears only when isHomeManagerSupported is true.
                    if (FamilyConfigUtil.isHomeManagerSupported()) {
                        addSharedFromMenu(menuBeanList, panelName, deviceBean.isShare, it.order)
                    }
                }
                SettingsPageKeys.offLineWarn -> addOfflineSwitchMenu(menuBeanList, devId, it.order)
                SettingsPageKeys.sectionOther -> addOtherSectionMenu(menuBeanList, it.order)
                SettingsPageKeys.linkDevice -> addLinkMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.syncControl -> addSyncControlMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.bindMultiControlLink -> addMultiControlLinkMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.addIconToHomeScreen -> addShortcutMenu(menuBeanList, devId, it.order)
                SettingsPageKeys.checkFirmwareUpdate -> addOtaUpgradeMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.groupCreate -> addGroupCreateMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.locationAccessAuthorization -> {
                    addLocationAuthMenu(menuBeanList, deviceBean, it.order)
                }
                SettingsPageKeys.helpAndFeedback -> addHelpMenu(menuBeanList, it.order)
                // Spacer entries are built from the configured height.
                SettingsPageKeys.empty -> addValueMenu(menuBeanList, it.height, it.order)
                SettingsPageKeys.footer -> {
                    addDeviceRemoveMenu(menuBeanList, deviceBean, it.order)
                }
                SettingsPageKeys.showInfraredGatewaySubDevice -> addRemoteControlMenu(menuBeanList, deviceBean, it.order)
                SettingsPageKeys.connectCloudActivation -> addCloudActivationMenu(menuBeanList, deviceBean, it.order)
                else -> {
                    // For unknown types, an entry with a url becomes a generic config menu.
                    // Otherwise the type goes to the PanelMoreMenuService if one is registered, or
                    // else to the PanelItemManager's panel item. An entry with neither url nor
                    // type adds nothing.
                    if (!TextUtils.isEmpty(it.url)) {
                        addPanelMoreConfigMenu(menuBeanList, it)
                    } else if (!TextUtils.isEmpty(it.type)) {
                        // The service is looked up again for each unknown entry.
                        val  service = ServiceLocator.getService(PanelMoreMenuService::class.java.name) as PanelMoreMenuService?
                        if (service != null) {
                            // A non-null bean from the first call is appended at once. The second
                            // call receives the same type, panel id, device and order.
                            val bean = service.s1(context, it.type, panelId, deviceBean, it.order)
                            if (bean != null) {
                                menuBeanList.add(bean)
                            }
                            service.t1(context, it.type, panelId, deviceBean, it.order, object : IMenuItemCallback {
                            })
                        } else {
                            // This fallback runs only when no service is registered; if no panel
                            // item is set either, the entry adds nothing.
                            if (PanelItemManager.getInstance().panelItem != null) {
                                val iPanelItem: IPanelItem = PanelItemManager.getInstance().panelItem
                                var bean = iPanelItem.f(context, it.type, panelId, deviceBean, it.order)
                                if (bean != null) {
                                    menuBeanList.add(bean)
                                }
                                iPanelItem.a(context, it.type, panelId, deviceBean, it.order, object : IMenuItemCallback {
                                })
                            }
                        }
                    }
                }
            }
        }
        // Returns the same list it was given, now filled. loadMenus ignores this value and uses
        // the list it passed in.
        return menuBeanList
    }

    /**
     * Forwards the items to the callback stored by requestData; nothing happens if no request has
     * been made.
     */
    override fun submitMenuItems(data: List<IUIItemBean?>) {
        callback?.onSuccess(data)
    }

    /**
     * 根据配置列表构建群组的设置菜单
     */
    open fun buildGroupMenus(menuBeanList: ArrayList<IMenuBean>, groupBean : GroupBean?): List<IMenuBean> {
        // loadMenus only passes a non-null group, so this check matters only for other callers.
        if (groupBean == null) {
            L.e(TAG, "getCloudGroupList mGroupBean is null")
            return menuBeanList
        }
        jsonConfigList!!.forEach{
            when (it.type){
                SettingsPageKeys.groupEditDevices -> {
                    addEditDevicesMenu(menuBeanList, groupBean, it.order)

                }
                SettingsPageKeys.sceneAndAutomation -> {
                    // 分享的群组 没有自动化
                    if (!groupBean.isShare) {
                        addSceneAutomationMenu(menuBeanList, it.order)
                    }
                }
                SettingsPageKeys.sectionOther -> {
                    addOtherSectionMenu(menuBeanList, it.order)
                }
                SettingsPageKeys.helpAndFeedback -> {
                    // Help is left out when isIRTVDeviceByPid is true for the group's product id.
                    if (!WiserPidUtil.isIRTVDeviceByPid(groupBean.productId)) {
                        addHelpMenu(menuBeanList, it.order)
                    }
                }
                // panelShareGroupOrDevice is matched here but adds nothing.
                SettingsPageKeys.panelShareGroupOrDevice -> {

                }
                SettingsPageKeys.deviceFrom -> {
                    if (FamilyConfigUtil.isHomeManagerSupported()) {
                        addSharedFromMenu(menuBeanList, panelName, groupBean.isShare, it.order)
                    }
                }
                SettingsPageKeys.header -> {
                    if (!groupBean.isShare) {
                        addDeviceImageMenu(menuBeanList, groupBean.iconUrl, groupBean.name)
                    }
                }
                SettingsPageKeys.footer -> {
                    // When isCFMTDevice is true, the footer is a fixed remove entry, added only if
                    // the group's first device id resolves to a device bean. Other products get
                    // the group remove entry unless isIRTVDeviceByPid holds, in which case they
                    // get no footer.
                    if (WiserPidUtil.isCFMTDevice(groupBean.productId)) {
                        if (groupBean.devIds != null && groupBean.devIds.size > 0) {
                            val singleDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupBean.devIds[0])
                            if (singleDevBean != null) {
                                menuBeanList.add(
                                    IMenuBean(
                                        context.getString(StringResources5.wiser_cfmt_remove_button),
                                        "1",
                                        ActionCode.action_unconnect.toString(),
                                        it.order,
                                        SettingsPageKeys.footer,
                                        RemoveEnum.REMOVE_DEVICE
                                    )
                                )
                            }
                        }
                    } else if (!WiserPidUtil.isIRTVDeviceByPid(groupBean.productId)) {
                        addGroupRemoveMenu(menuBeanList, groupBean, it.order)
                    }
                }
                SettingsPageKeys.empty -> {
                    addValueMenu(menuBeanList, it.height, it.order)
                }
                SettingsPageKeys.singleDeviceHome -> {
                    addShowInHomeMenu(menuBeanList, it.order)
                }
                SettingsPageKeys.checkFirmwareUpdate -> {
                    if (WiserPidUtil.isCFMTDevice(groupBean.productId)) { // 带子设备升级的Item
                        if (groupBean.devIds != null && groupBean.devIds.size > 0) {
                            val singleDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupBean.devIds[0])
                            if (singleDevBean != null) {
                                // The firmware entry is built for the group's first member device,
                                // at the fixed order 20.1f rather than the entry's order. Groups
                                // for which isCFMTDevice is false get no firmware entry.
                                addOtaUpgradeMenu(menuBeanList, singleDevBean, 20.1f)
                            }
                        }
                    }
                }
                else -> {
                    if (!TextUtils.isEmpty(it.url)) {
                        addPanelMoreConfigMenu(menuBeanList, it)
                    } else if (!TextUtils.isEmpty(it.type)) {
                        // Same fallback chain as the device path, using the group forms of the
                        // service and panel item calls.
                        val  service = ServiceLocator.getService(PanelMoreMenuService::class.java.name) as PanelMoreMenuService?
                        if (service != null) {
                            val bean = service.u1(context, it.type, panelId, groupBean, it.order)
                            if (bean != null) {
                                menuBeanList.add(bean)
                            }
                            service.v1(
                                context,
                                it.type,
                                panelId,
                                groupBean,
                                it.order,
                                object : IMenuItemCallback {
                                }
                            )
                        } else {
                            if (PanelItemManager.getInstance().panelItem != null) {
                                val iPanelItem: IPanelItem? = PanelItemManager.getInstance().panelItem
                                if (iPanelItem != null) {
                                    var bean = iPanelItem.e(context, it.type, panelId, groupBean, it.order)
                                    if (bean != null) {
                                            menuBeanList.add(bean)
                                    }
                                    iPanelItem.c(context, it.type, panelId, groupBean, it.order, object : IMenuItemCallback {
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the list it was given; loadMenus ignores the return value.
        return menuBeanList
    }
}
