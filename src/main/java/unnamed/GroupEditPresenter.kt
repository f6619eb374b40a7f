/*
 * Presenter for editing an existing group or creating one from a single device. At construction it
 * reads the launch extras to choose the mode and set the page title. It then builds groupBuilder
 * and groupModel and loads the device list. isAddedDevice decides which listed devices start
 * checked. The two result handlers dismiss the loading dialog and then show a failure dialog for
 * partial failures, or report success and finish the activity.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.group.mvp.contract.view.IGroupListView

internal class GroupEditPresenter(mActivity: Activity, view: IGroupListView) :
    AbstractGroupPresenter(mActivity, view) {

    /**
     * Parsing runs at construction. If the intent has no extras, groupBuilder and groupModel are
     * not assigned here and loadDeviceList is not called.
     */
    init {
        parseIntentExtras()
    }

    override fun getLayoutId(): Int {
        return R.layout.bluemesh_dialog_loading
    }

    override fun isAddedDevice(groupBean: GroupDeviceDetailBean): Boolean {
        //满足 1.单设备入口添加：1.1 本身Online 1.2 Id相同 2.列表入口添加：2.1 用户已选
        val deviceBean = groupBean.deviceBean
        // Devices that are not 433 or ZigBee sub-devices are forced online. In single-device mode
        // this means only the id match decides for them.
        if (!deviceBean.is433SubDev && !deviceBean.isZigBeeSubDev) {
            deviceBean.isOnline = true
        }
        // In single-device mode only the launching device can be checked. In list mode the user's
        // own choice is kept, and the result is written back into groupBean.isChecked.
        val isChecked = if (singleDeviceAdd) {
            deviceBean.devId == groupBuilder.devId && deviceBean.isOnline
        } else {
            groupBean.isChecked
        }
        if (isChecked) {
            groupBean.isChecked = true
        } else {
            groupBean.isChecked = false
        }
        return isChecked
    }

    override fun handleCreateResult(result: IGroupResult?) {
        dialog?.dismiss()
        // 成功
        if (result is GroupOperationSuccess) {
            // On full success the group's localId is looked up by the returned group id and stored
            // before showFailPanel(true) shows the success toast.
            groupBuilder.setLocalId(HomeGroupManager.getGroupBean3(result.groupId)?.localId)
            showFailPanel(true)
        } else if (result is GroupBatchResult) {
            //部分成功
            if (!result.addFailedIds.isNullOrEmpty() || !result.removeFailedIds.isNullOrEmpty()) {
                showGroupFailDialog(result)
            } else {
                showFailPanel(true)
            }
        }
    }

    /**
     * Any result other than a batch with failed ids ends by finishing the activity, including a
     * null result.
     */
    override fun handleProxyResult(result: IGroupResult?) {
        dialog?.dismiss()
        if (result is GroupOperationSuccess) {// 成功
            view.finishActivity()
        } else if (result is GroupBatchResult) { // 部分成功
            if (!result.addFailedIds.isNullOrEmpty() || !result.removeFailedIds.isNullOrEmpty()) {
                showGroupFailDialog(result)
            } else {
                // 全部成功
                if (isStandardGroup()) {
                    // The group-changed event is posted only for standard groups.
                    TuyaSmartSdk.getEventBus().post(GroupChangedEvent())
                }
                view.finishActivity()
            }
        } else {
            view.finishActivity()
        }
    }

    /**
     * 解析启动携带数据并赋值
     */
    fun parseIntentExtras() {
        val intent = activity.intent
        val bundle: Bundle? = intent.extras
        bundle?.let {
            // -1 is the default when the key is absent, so a missing group id means create mode.
            val groupId: Long = it.getLong("extra_group_id", -1L)
            if (groupId != -1L) { //编辑组
                group = HomeGroupManager.getGroupBean3(groupId)
                view.setPageTitle(activity.getString(R.string.group_edit_title))
            } else { // 单设备创建组
                singleDeviceAdd = true
                view.setPageTitle(activity.getString(R.string.group_create))
            }

            val productId = it.getString("extra_product_id")
            val devId = it.getString("extra_dev_id")
            // A missing device id is looked up as "-1".
            device = HomeGroupManager.getDeviceBean8(devId ?: "-1")
            val groupBuilder = MeshGroupBuilder.Builder()
                .setDevId(devId)
                .setProductId(productId)
                .setGroupId(groupId)
                .build()
            this.groupBuilder = groupBuilder
            this.groupModel = GroupModelFactory.createGroupModel(GroupType.COMMON, groupBuilder)
            loadDeviceList()
        }
    }

    /**
     * When isOpenPanel is true it shows a success toast, and in single-device mode it also opens
     * the panel for the builder's group id. When false it only dismisses the loading dialog.
     * Either way it posts the event for standard groups, notifies the group update and finishes
     * the activity.
     */
    override fun showFailPanel(isOpenPanel: Boolean) {
        if (isStandardGroup()) {
            TuyaSmartSdk.getEventBus().post(GroupChangedEvent())
        }
        if (isOpenPanel) {
            ToastUtil2.showToast(activity, activity.getString(R.string.success))
            if (singleDeviceAdd) {
                LoadingDialogUtil2.dismiss()
                LoadingDialogUtil2.openPanel(groupBuilder.groupId)
            }
        } else {
            LoadingDialogUtil2.dismiss()
        }
        GroupUpdateNotifier.onGroupUpdated(groupBuilder.groupId)
        view.finishActivity()
    }
}
