/*
 * Drives a screen that creates or edits a device group. On construction it reads the group id,
 * product, mesh, vendor and device ids from the activity's intent extras and from a group bean
 * looked up by that id, builds a MeshGroupBuilder and a group model from them, then queries the
 * group's devices. Saving takes the create path (network check, name dialog, createGroup) or the
 * edit path (updateGroup unless nothing changed). Both paths report progress and failures through
 * one callback that updates a progress dialog, and finishWithResult closes the screen and posts
 * update notices.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.model.IGroupModel
import com.tuya.group_usecase_api.core.model.IProxyGroupModel
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class GroupEditPresenter2(private var mActivity: Activity?, private var mView: IGroupListView?) : BasePresenter(), IGroupListPresenter {
    private var mGroupModel: IGroupModel? = null
    private var mGroupParams: MeshGroupBuilder? = null
    /**
     * Stays NONE when the activity or its extras are missing, and finishWithResult then does
     * nothing for that mode.
     */
    private var mode = AlbumOpenMode.NONE
    private var mDialog: Dialog? = null
    private var mProgressDialog: Dialog? = null

    /**
     * initGroupParams must run first, because loadGroupDevices reads the mode and the group model
     * that it sets.
     */
    init {
        initGroupParams()
        loadGroupDevices()
    }

    companion object

    fun initGroupParams() {
        val activity = mActivity
        val extras = activity?.intent?.extras
        var groupId = -1L
        var productId: String? = null
        var meshId: String? = null
        var uuid = ""
        var devId: String? = null
        if (null != activity && null != extras) {
            groupId = extras.getLong("extra_group_id", -1)
            // Falls back to the "groupId" key when "extra_group_id" is absent; -1 after both
            // lookups means create mode.
            if (groupId == -1L) {
                groupId = extras.getLong("groupId", -1)
            }
            val groupBean = HomeGroupManager.instance.getGroupBean3(groupId)
            productId = groupBean?.productId
            // Values from the group bean win; an extra is used only when the bean is missing or
            // its value is null or empty.
            if (productId.isNullOrEmpty()) productId = extras.getString("productId")
            meshId = groupBean?.meshId
            if (meshId.isNullOrEmpty()) meshId = extras.getString("meshId")
            val vendorId = groupBean?.category
            uuid = DeviceOnlineUtils.getMainVendorId(if (vendorId.isNullOrEmpty()) extras.getString("vendorId") else vendorId)
            extras.getString("devId")?.let {
                devId = it
            }
            if (groupId != -1L) {
                mode = AlbumOpenMode.EDIT
                mView?.updateTitle(activity.getString(R.string.group_edit_title))
            } else {
                mode = AlbumOpenMode.CREATE
                mView?.updateTitle(activity.getString(R.string.group_create))
            }
        }

        // Built even without an activity or extras, in which case groupId is -1, the ids are null
        // and the vendor id is empty.
        mGroupParams = MeshGroupBuilder.Builder()
            .setDevId(devId)
            .setProductId(productId)
            .setGroupId(groupId)
            .setVendorId(uuid)
            .setMeshId(meshId)
            .build()
        // The model type is always STANDARD_SIGMESH, whatever the extras say.
        mGroupModel =  GroupModelFactory.instance.createGroupModel(GroupType.STANDARD_SIGMESH, mGroupParams!!)
    }

    // Shows the progress dialog; returns null when the dialog has no window
    fun initProgressCallback() : ITuyaDataCallback<IGroupResult>? {
        val progressDialog = Dialog(mActivity!!, R.style.TY_Progress_Dialog)
        progressDialog.window?.let {
            progressDialog.setContentView(R.layout.bluemesh_dialog_progress)
            val tvProgressTitle = progressDialog.findViewById<View>(R.id.tvProgressTitle) as TextView
            // Shows "0/0" until the first progress result arrives.
            tvProgressTitle.text = String.format("%s/%s", 0, 0)
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show()
            // Kept so onDestroy can dismiss a dialog that is still showing.
            mProgressDialog = progressDialog
            return object : ITuyaDataCallback<IGroupResult> {

                override fun onSuccess(result: IGroupResult?) {
                    mActivity?.runOnUiThread {
                        // Results that are neither GroupOperationResult nor GroupFailureResult are
                        // ignored, and the dialog stays open.
                        when(result) {
                            is GroupOperationResult -> {
                                // For example, step 3 of 5 is shown as "3/5".
                                tvProgressTitle.text = String.format("%s/%s", result.currentProgress(), result.totalProgress())
                            }
                            is GroupFailureResult -> {
                                progressDialog.dismiss()
                                val devicesProductIds = result.meshGroupFailList
                                // An empty or null failure list means every device succeeded, so
                                // the screen closes and the group panel opens.
                                if (devicesProductIds.isNullOrEmpty()) {
                                    finishWithResult(true)
                                } else {
                                    // The panel total is the added count plus the removed count,
                                    // for example 2 + 1 = 3; the panel's action then decides
                                    // whether finishWithResult opens the group panel.
                                    FailPanelHelper.showPanel(mActivity!!, devicesProductIds, mGroupParams?.getAddDeviceList()!!.size + mGroupParams?.getRemoveDeviceList()!!.size) { action ->
                                        finishWithResult(action)
                                    }
                                }
                            }
                        }
                    }

                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    mActivity?.runOnUiThread {
                        progressDialog.dismiss()
                        showError(errorCode?: "", errorMsg?: "")
                    }

                }
            }
        }
        return null
    }


    /**
     * The checked devices are written into the params before either path, so createGroup and
     * updateGroup see the current selection.
     */
    override fun onSave() {
        mGroupParams?.setSelectedDevices(getSelectedDevices())
        if (mode == AlbumOpenMode.CREATE) {
            // Only the create path checks the network up front; the edit path relies on the
            // model's error callback.
            if (NetworkUtil.networkAvailable(mActivity)) {
                showRenameDialog()
            } else {
                NetworkErrorUtils.handleNetworkError(mActivity, "103")
            }
        } else {
            saveOrSubmit()
        }
    }


    fun submitGroup() {
        val resultCallback = initProgressCallback()
        // A null callback means the progress dialog had no window, and then no request is sent.
        if (resultCallback != null) {
            mGroupModel?.createGroup(resultCallback)
        }
    }

    private fun finishWithResult(isOpenPanel: Boolean) {
        when (mode) {
            AlbumOpenMode.CREATE -> {
                // Falls back to -1 when the params are missing.
                val groupId = mGroupParams?.getGroupId() ?: -1L
                GroupUpdateNotifier.onGroupUpdated(groupId)
                mView?.finishActivity()
                LoadingDialogUtil2.dismiss()
                // When true, the group panel opens and a success toast is shown; when false, the
                // screen only closes.
                if (isOpenPanel) {
                    LoadingDialogUtil2.openPanel(groupId)

                    ToastUtil.showToast(mActivity!!, mActivity!!.getString(R.string.success))
                }
            }
            AlbumOpenMode.EDIT -> {
                TuyaSmartSdk.getEventBus().post(GroupChangedEvent())
                mView?.finishActivity()
            }
            else -> {}
        }
    }

    fun loadGroupDevices() {
        mView?.loadStart()
        mGroupModel?.queryGroupDevices(object : ITuyaDataCallback<List<GroupDeviceDetailBean>> {
            override fun onSuccess(resultList: List<GroupDeviceDetailBean>?) {
                val onItemList = mutableListOf<GroupDeviceDetailBean>()
                val offItemList = mutableListOf<GroupDeviceDetailBean>()
                resultList?.forEach { item ->
                    if (mode == AlbumOpenMode.CREATE) {
                        if (item.deviceBean.devId == mGroupParams?.getDevId() && item.isOnline) {
                            item.isChecked = true
                            onItemList.add(item)
                        } else {
                            offItemList.add(item)
                        }
                    } else {
                        if (item.isChecked) {
                            onItemList.add(item)
                        } else {
                            offItemList.add(item)
                        }
                    }
                }
                mView?.updateDeviceList(onItemList, offItemList)
                mView?.loadFinish()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                showError(errorCode?: "", errorMsg?: "")
            }
        })
    }


    fun getSelectedDevices(): ArrayList<DeviceBean> {
        val list = mutableListOf<DeviceBean>()
        mView?.let { view ->
            view.getCheckedDeviceList().forEach { item ->
                list.add(item.deviceBean)
            }
        }
        return list as ArrayList<DeviceBean>
    }

    /**
     * Returns early if the rename dialog is already showing, so repeated saves do not stack
     * dialogs.
     */
    fun showRenameDialog() {
        if (mDialog != null && mDialog!!.isShowing) {
            return
        }
        // The first checked device's name becomes the default group name and also fills the
        // dialog's default-name text.
        val deviceName = mView?.getCheckedDeviceList()?.get(0)?.deviceBean?.name ?: ""
        mGroupParams?.setGroupName(deviceName)
        mDialog = FamilyDialogUtils.showInputDialog(
            mActivity, mActivity?.getString(GroupStrings.group_rename_dialog_title), "",
            "",
            mActivity?.getString(GroupStrings.group_add_default_name, deviceName),
            mActivity?.getString(R.string.save),
            mActivity?.getString(R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {}
                override fun onConfirm(input: String): Boolean {
                    // An empty name shows a toast and returns true; a non-empty name is stored and
                    // group creation starts.
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showResToast(mActivity, R.string.group_add_name_empty)
                        return true
                    }
                    mGroupParams?.setGroupName(input)
                    submitGroup()
                    return false
                }
            })
    }

    fun saveOrSubmit() {
        // The group model must implement IProxyGroupModel for this cast; when nothing changed, the
        // screen closes with no request.
        if ((mGroupModel as IProxyGroupModel).isUnchanged()) {
            mView?.finishActivity()
        } else {
            val resultCallback = initProgressCallback()
            if (resultCallback != null) {
                mGroupModel?.updateGroup(resultCallback)
            }
        }
    }

    private fun showError(errorCode: String, errorMsg: String) {
        // Skipped after onDestroy has cleared the activity or view, so late errors do no UI work.
        if (null != mActivity && mView != null) {
            NetworkErrorUtils.handleNetworkErrorDetail(mActivity, errorCode, errorMsg)
            mView?.loadFinish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mGroupModel?.onDestroy()
        mHandler.destroy()
        mProgressDialog?.dismiss()
        mProgressDialog = null
        // Clearing these makes later callbacks skip their UI work, since they reach the activity
        // and view only through null-safe calls.
        mActivity = null
        mView = null
    }
}
