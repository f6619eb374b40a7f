/*
 * Presenter for a screen where detection regions are edited over the camera's last saved snapshot.
 * It owns a MultiScreenNapShotModel, created with this presenter's handler, and forwards view
 * actions to it: adding, removing and saving regions, and loading them for a given size. Results
 * go back to the view through its callbacks. Construction loads the stored snapshot at once. A
 * handler message with what 10001 finishes the screen, and onPause dismisses any open delete
 * dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Message
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class CameraMultiScreenNapShotPresenter(
    private val mContext: Context,
    devId: String,
    private val mCameraMultiScreenSnapShotView: CameraMultiScreenNapShotContract.View
) : BasePresenter4(mContext) {

    private var mDialog: Dialog? = null
    /**
     * Property initializers run before the init block, so this model and its devId exist when
     * loadSnapshot runs. It is also registered with the base presenter.
     */
    private var mCameraMultiScreenSnapShotModel: MultiScreenNapShotModel? =
        MultiScreenNapShotModel(mContext, devId, mHandler).apply {
            registerModel(this)
        }

    init {
        loadSnapshot()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Only 10001 closes the view, and every message, including that one, is still passed on to
        // the base handler.
        if (msg.what == 10001) {
            closeView();
        }
        return super.handleMessage(msg)
    }

    fun closeView() {
        mCameraMultiScreenSnapShotView.finish()
    }

    fun showDeleteDialog() {
        // Stops a second dialog from being stacked on one that is already showing.
        if (mDialog != null && mDialog!!.isShowing) {
            return
        }
        // The prompt opens only when hasMultipleRegions() returns true; a null model or a false
        // result shows nothing.
        if (mCameraMultiScreenSnapShotModel?.hasMultipleRegions() == true) {
            mDialog = FamilyDialogUtils.n(
                mContext,
                mContext.getString(R.string.ipc_strong_prompt_title),
                mContext.getString(R.string.ipc_strong_prompt_content),
                mContext.getString(R.string.ipc_cloud_delete),
                mContext.getString(R.string.cancel),
                object : BooleanConfirmAndCancelListener {

                    override fun onConfirm(data: Any): Boolean {
                        // The view is refreshed through o5 only when the model reports that a
                        // region was removed.
                        val flag = mCameraMultiScreenSnapShotModel?.removeSelectedRegion() == true
                        if (flag) {
                            mCameraMultiScreenSnapShotView.o5()
                        }
                        return true
                    }

                    override fun onCancel(data: Any): Boolean {
                        return true;
                    }

                })
            mDialog?.show()
        }
    }

    /**
     * 设置SnapShot图片
     */
    fun loadSnapshot() {
        // Reads tuya_camera.jpg from the directory for this model's devId; when decoding gives
        // null, the view is left as it is.
        val bmp = BitmapFileUtils.decodeFile(
            "${DeviceIdUtil.getDeviceDir(mCameraMultiScreenSnapShotModel?.devId)}tuya_camera.jpg"
        )
        if (bmp != null) {
            mCameraMultiScreenSnapShotView.l1(bmp)
        }
    }

    /**
     * 加载检测区域
     */
    fun loadDetectionAreas(width: Int, height: Int) {
        val model = mCameraMultiScreenSnapShotModel
        if (model == null) {
            return
        }
        // Width and height go to the model unchanged, and the callback hands the support flag to
        // G8 before the areas go to h.
        model.loadRegions(width, height) { supported, detectionArea ->
            mCameraMultiScreenSnapShotView.G8(supported)
            mCameraMultiScreenSnapShotView.h(detectionArea)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base presenter is torn down first, then the model.
        mCameraMultiScreenSnapShotModel?.onDestroy()
    }

    override fun onPause() {
        super.onPause();
        // The reference is kept after dismissal, so the isShowing check in showDeleteDialog still
        // lets a new dialog open.
        if (mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    fun saveSnapshot() {
        // As after a removal, the result of addRegion decides whether the view is refreshed
        // through o5.
        val flag = mCameraMultiScreenSnapShotModel?.addRegion() == true
        if (flag) {
            mCameraMultiScreenSnapShotView.o5()
        }
    }

    fun cancelSnapshot() {
        // Delegates to saveRegions on the model, and nothing is reported back to the view.
        mCameraMultiScreenSnapShotModel?.saveRegions()
    }
}
