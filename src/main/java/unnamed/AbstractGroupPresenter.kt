/*
 * Runs the screen where devices are picked for a group, both for a new group and for an edited
 * one. It loads devices through groupModel and sorts them with the subclass hook isAddedDevice. It
 * passes both lists to the view. When j() runs, it copies the added devices into groupBuilder. It
 * then either asks for a name and creates the group, or saves a proxy group, depending on
 * singleDeviceAdd. The progress dialog is kept in the shared dialog field, so the subclass result
 * handlers can reach it. Errors dismiss it here and show a toast on the UI thread. groupModel and
 * groupBuilder must be assigned before these calls run.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.core.model.IGroupModel
import com.tuya.group_usecase_api.core.model.IProxyGroupModel
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.present.IGroupManagerPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * 新建分组和编辑分组的逻辑一致，但外部传入的model不一样
 * @see com.tuya.group_usecase_api.core.model.IGroupModel
 */
abstract class AbstractGroupPresenter : BasePresenter, IGroupListPresenter, IGroupManagerPresenter {


    /**
     * activity is used for UI-thread hops, strings and dialogs, and view receives the loading
     * state and the two device lists.
     */
    val activity: Activity
    val view: IGroupListView

    /**
     * device and group feed only isStandardGroup, and group wins whenever both are set.
     */
    var device: DeviceBean? = null
    var group: GroupBean? = null

    /**
     * Holds the latest progress dialog from createGroup or saveProxyGroup, and each of those calls
     * replaces the reference.
     */
    var dialog: Dialog? = null

    /**
     * Decides, for each loaded bean, whether it goes to the added list or the not-added list.
     */
    abstract fun isAddedDevice(groupBean: GroupDeviceDetailBean): Boolean
    /**
     * Gets the proxy save result on success, and this class leaves the progress dialog open on
     * that path.
     */
    abstract fun handleProxyResult(result: IGroupResult?)
    /**
     * Gets the create result on success, and this class does not dismiss the progress dialog on
     * that path.
     */
    abstract fun handleCreateResult(result: IGroupResult?)
    /**
     * Invoked from the FailPanelHelper callback with the panel's open state.
     */
    abstract fun showFailPanel(isOpenPanel: Boolean)

    // 分组构造器
    lateinit var groupBuilder: MeshGroupBuilder

    //新建分组或者给单个设备分组
    var singleDeviceAdd = false

    /**
     * Nullable, and every call goes through ?., so a null model simply skips the request.
     */
    var groupModel: IGroupModel? = null

    /**
     * Used as the content view of every progress dialog.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    constructor(activity: Activity, view: IGroupListView) {
        this.activity = activity
        this.view = view
    }

    /**
     * The group's isStandard flag decides when group is set, and otherwise the device product's
     * flag decides; for example, with group null and a device whose productBean is null, the chain
     * yields null and the result is false.
     */
    fun isStandardGroup(): Boolean {
        return (if (group != null) {
            group!!.isStandard
        } else if (device != null) {
            device!!.productBean?.isSupportSGroup
        } else null)
                ?: false
    }


    /**
     * loadStart here is matched by loadFinish in either loadCallback's success path or
     * showErrorToast; e is used when singleDeviceAdd is true, and d otherwise.
     */
    open fun loadDeviceList() {
        view.loadStart()
        if (singleDeviceAdd) {
            groupModel?.e(loadCallback)
        } else {
            groupModel?.d(loadCallback)
        }
    }


    /**
     * One callback instance serves both load calls, and because it is a var it can be replaced
     * before loading.
     */
    var loadCallback: ITuyaDataCallback<List<GroupDeviceDetailBean>> =
        object : ITuyaDataCallback<List<GroupDeviceDetailBean>> {
            override fun onSuccess(beans: List<GroupDeviceDetailBean>?) {
                // The result may arrive off the main thread, so all view work is posted to the UI
                // thread.
                activity.runOnUiThread {
                    view.loadFinish()
                    val notAddBeanList: MutableList<GroupDeviceDetailBean> = ArrayList()
                    val addBeanList: MutableList<GroupDeviceDetailBean> = ArrayList()
                    // A null list leaves both lists empty, but the view still receives them, so it
                    // can clear its old contents.
                    beans?.let {
                        for (bean in it) {
                            if (isAddedDevice(bean)) {
                                addBeanList.add(bean)
                            } else {
                                notAddBeanList.add(bean)
                            }
                        }
                    }
                    view.Y7(addBeanList, notAddBeanList)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // showErrorToast also calls loadFinish, which ends the loading state that
                // loadDeviceList started.
                showErrorToast(errorCode, errorMessage)
            }


        }


    /**
     * The single-device path asks for a name, prefilled from the first added device, before
     * creating the group; the other path saves a proxy group without asking for a name.
     */
    fun showRenameDialog() {
        if (singleDeviceAdd) {
            val deviceName =
                view.addedDeviceList[0].deviceBean.name ?: ""
            FamilyDialogUtils.U(
                activity,
                activity.getString(ResourceIds9.group_rename_dialog_title),
                "",
                "",
                activity.getString(ResourceIds9.group_add_default_name, deviceName),
                activity.getString(ResourceIds9.save),
                activity.getString(ResourceIds9.cancel),
                object : FamilyDialogUtils.SaveListener {
                    override fun onCancel() {
                    }

                    // A null or empty name shows a toast and returns true with no request; a
                    // non-empty name is stored on the builder and createGroup starts, returning
                    // false.
                    override fun onConfirm(groupName: String?): Boolean {
                        if (groupName.isNullOrEmpty()) {
                            ToastUtil2.showToast(
                                activity,
                                ResourceIds9.group_add_name_empty
                            )
                            return true
                        }
                        groupBuilder.setGroupName(groupName)
                        createGroup()
                        return false
                    }
                })
        } else {
            saveProxyGroup()
        }
    }


    /**
     * 保存代理分组
     */
    fun saveProxyGroup() {
        // The local copy allows the smart cast to IProxyGroupModel, which a mutable property would
        // not allow.
        var groupModel = groupModel
        // When the model is a proxy model and its c() returns true, the screen closes without a
        // request or a dialog.
        if (groupModel is IProxyGroupModel && groupModel.c()) {
            view.finishActivity()
        } else {
            // onError dismisses this dialog. When the model is not an IProxyGroupModel, the elvis
            // branch dismisses it at once, because no request is made.
            // Kept in a field so that handleProxyResult can reach it.
            var progressDialog = createProgressDialog()
            dialog = progressDialog
            progressDialog.show()

            (groupModel as? IProxyGroupModel)?.b(object :
                ITuyaDataCallback<IGroupResult> {
                // The dialog is not dismissed here, and handleProxyResult reaches it through the
                // dialog field.
                override fun onSuccess(result: IGroupResult?) {
                    handleProxyResult(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    progressDialog.dismiss()
                    showErrorToast(errorCode, errorMessage)
                }

            }) ?: progressDialog.dismiss()
        }

    }

    /**
     * 失败原因
     */
    fun showErrorToast(errorCode: String?, errorMessage: String?) {
        // Both the toast and loadFinish run on the UI thread, so load, create and proxy errors all
        // clear the view's loading state.
        activity.runOnUiThread {
            NetworkErrorUtils.handleNetworkErrorDetail(activity, errorCode, errorMessage)
            view.loadFinish()
        }
    }

    /**
     * 弹出分组失败列表
     */
    fun showGroupFailDialog(result: IGroupResult) {
        // For a batch result, add failures and then remove failures go into one list, and each is
        // looked up as a device; an unknown ID still gets a row, with a null name and a null icon.
        // For example, 3 devices added, 2 removed and 1 failing gives a panel with 1 row and a
        // total of 5. Other result types show nothing.
        if (result is GroupBatchResult) {
            val resultList = java.util.ArrayList<MeshGroupFailBean>()
            val failList: MutableList<String> = java.util.ArrayList()
            // Null failure lists count as empty.
            failList.addAll(
                result.getAddFailIds() ?: emptyList()
            )
            failList.addAll(result.getRemoveFailIds() ?: emptyList())
            for (devId in failList) {
                var bean: DeviceBean? = null
                bean =
                    HomeGroupManager.instance.getDeviceBean8(devId)
                val iconUrl = if (bean != null) bean.iconUrl else null
                resultList.add(
                    MeshGroupFailBean(
                        bean?.name,
                        activity.getString(ResourceIds9.state_abnormal),
                        iconUrl,
                        ""
                    )
                )
            }
            FailPanelHelper.showPanel(
                activity,
                resultList,
                groupBuilder.getAddDeviceList().size + groupBuilder.getRemoveDeviceList().size
            ) { isOpenPanel -> showFailPanel(isOpenPanel) }
        } else if (result is GroupFailureResult) {
            // This result type already carries its failure beans, so they are passed as they are,
            // with the same total as the batch case.
            FailPanelHelper.showPanel(
                activity,
                result.meshGroupFailList, groupBuilder.getAddDeviceList().size + groupBuilder.getRemoveDeviceList().size
            ) { isOpenPanel ->
                showFailPanel(
                    isOpenPanel
                )
            }
        }
    }

    /**
     * The view's current selection is stored on the builder before branching, so both the create
     * path and the proxy path see it.
     */
    override fun j() {
        groupBuilder.setDeviceList(ArrayList(view.addedDeviceList.map { it.deviceBean }))
        showRenameDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is released after the base presenter's teardown.
        groupModel?.onDestroy()
    }

    /**
     * The request is sent only when the new dialog has a window; otherwise the dialog is stored
     * but never shown, and nothing else happens.
     */
    fun createGroup() {
        dialog = createProgressDialog()
        dialog?.let { dialog ->
            if (dialog.window != null) {
                dialog?.show()
                groupModel?.a(object : ITuyaDataCallback<IGroupResult> {
                    override fun onSuccess(result: IGroupResult?) {
                        handleCreateResult(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // Dismisses whatever dialog the field holds at error time, not only the
                        // one created in this call.
                        this@AbstractGroupPresenter.dialog?.dismiss()
                        showErrorToast(errorCode, errorMessage)
                    }

                })
            }
        }

    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so it stays until code
     * dismisses it, and its title starts as "0/0".
     */
    fun createProgressDialog(): Dialog {
        val dialog = Dialog(
            activity,
            DialogStyleIds.TY_Progress_Dialog
        )
        dialog.setContentView(
            getLayoutId()
        )
        // If the layout lacks this view, the lookup returns null and the title stays unset.
        val title = dialog?.findViewById(SpeechDeviceIds.tvProgressTitle) as TextView?
        title?.text = String.format(
            "%s/%s",
            0,
            0
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


}
