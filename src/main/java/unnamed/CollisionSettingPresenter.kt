/*
 * Ties a settings list view to a CameraFuncManager for one device. Init builds the model with the
 * inherited mHandler, registers it and shows its display items. Each user action shows loading and
 * passes the item id to operateFunc with an operate type. The model's replies come back as message
 * codes, which handleMessage turns into toasts, list refreshes or opening the sensitivity page.
 */
package unnamed

import android.content.Context
import android.os.Message

import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity

class CollisionSettingPresenter(mContext: Context, val mView: IBaseListView, devId: String?) : BasePresenter4(mContext) {

    val mContext: Context = mContext

    val mModel: CameraFuncManager?

    init {
        val model = CameraFuncManager(mContext, mHandler, devId)
        mModel = model
        registerModel(model)
        mView.updateSettingList(model.displayItems)
    }


    override fun handleMessage(msg: Message): Boolean {
        // Loading is hidden for every message, including codes not matched below.
        mView.hideLoading()
        when (msg.what) {
            // operation succeeded
            1115 -> {
                ToastUtil2.showToast(mContext, StringRes10.success)
                mView.hideLoading()
            }
            // operation failed
            1116 -> {
                mView.hideLoading()
                ToastUtil2.showToast(mContext, StringRes10.fail)
            }
            // setting items changed
            1203 -> {
                mView.updateSettingList(mModel?.displayItems)
            }
            // open the collision sensitivity page
            1687 -> mView.gotoActivity(CameraCollisionSensitiveActivity.a(mModel?.devId, mContext))
        }
        // Codes handled here are still passed on to the base class, and its result is returned.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is destroyed after the base presenter.
        mModel?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Display items are read again on each resume, and a null model skips the update.
        val displayItems = mModel?.displayItems
        if (displayItems != null) {
            mView.updateSettingList(displayItems)
        }
    }


    /**
     * With a null id, loading is shown but no operation is sent, so it clears only when some
     * message arrives.
     */
    fun onCheckChanged(id: String?, isChecked: Boolean) {
        mView.showLoading()
        id?.let {
            mModel?.operateFunc(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        }
    }

    fun onItemClicked(id: String?) {
        mView.showLoading()
        id?.let {
            // CLICK carries false as its boolean argument.
            mModel?.operateFunc(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
        }
    }

    fun onSwitchChanged(id: String?, isOpen: Boolean) {
        mView.showLoading()
        id?.let {
            mModel?.operateFunc(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
        }

    }
}
