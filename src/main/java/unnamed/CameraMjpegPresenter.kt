/*
 * Sits between a CameraMJEPGContract view and a CameraMjpegModel for an MJPEG camera screen. View
 * actions reach methods here, which forward them to the model. Replies come back as Messages, and
 * handleMessage turns each `what` code into view updates. The lifecycle calls onPause, onResume
 * and onDestroy are passed through to the model. Deletion runs through a confirm dialog whose
 * listener calls back into the model.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.tuya.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar

/**
 * CameraMJPEGPresenter
 */
class CameraMjpegPresenter(mContext: Context, devId: String, mView: CameraMJEPGContract.View) : BasePresenter(mContext) {

    private val context: Context = mContext
    private val view: CameraMJEPGContract.View = mView
    /**
     * The model receives mHandler, the handler whose messages reach handleMessage below.
     */
    private val model: CameraMJEPGContract.Model = CameraMjpegModel(mContext, devId, mHandler)

    internal fun saveVideo(videoUrl: String?, encrypt: String?) {
        model.loadPlayUrl(videoUrl, encrypt)
    }

    /**
     * The two option strings are passed in this order, and whatever `which` value r receives goes
     * unchanged to onChoose.
     */
    internal fun showDownloadChooser(onChoose: (Int) -> Unit){
        FamilyDialogUtils.e(context,
                arrayOf(context.getString(R.string.ipc_select_download_picture),
                        context.getString(R.string.ipc_select_download_picture_collection)),DownloadChooseListener(onChoose))
    }

    class DownloadChooseListener(private val listener :(Int) -> Unit) : FamilyDialogUtils.SingleChooseListener{
        override fun r(which: Int) {
            listener(which)
        }

        override fun onCancelClick() {

        }
    }

    /**
     * Loading is shown before the model starts; only a 11006 message hides it again.
     */
    internal fun downloadVideo(videoUrl: String, encrypt: String) {
        view.showLoading()
        model.startPlayback(videoUrl, encrypt)

    }

    fun cancelDownload() {
        model.cancelDownload()
    }

    /**
     * Payload preconditions: for 11006, obj must be a list of MJPEGInfoItemBean or null, and for
     * 10107 it must be an Int, or the casts throw. Every message still reaches the BasePresenter
     * handler, and its result is returned.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            11006 -> {
                view.hideLoading()
                // Loading is hidden for any 11006, but items are shown and the empty view hidden
                // only when arg1 is 0 and the list is non-null.
                if (msg.arg1 == 0) {
                    val list: List<MJPEGInfoItemBean>? = msg.obj as List<MJPEGInfoItemBean>?
                    if (list != null) {
                        view.showItems(list)
                        view.hideEmptyView()
                    }

                }
            }
            10106 -> if (msg.arg1 == 0) {
                view.showEmptyView()
            } else {
                view.showToast(R.string.fail)
            }
            10108 -> {
                view.showError()
                // The error view appears for every 10108; the fail toast is added only when arg1
                // is 1.
                if (msg.arg1 == 1) {
                    view.showToast(R.string.fail)
                }
            }
            10107 -> {
                Logger.log("CameraMJEPGPresenter", "download video msg progress " + msg.obj)
                view.showDownloadProgress(msg.obj as Int)
            }
            10109 -> view.showError()
            11005 -> view.finishActivity()
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }

    fun onPause() {
        model.onPause()
    }

    fun onResume() {
        model.onResume()
    }

    /**
     * ids is a single string; on confirm it is wrapped in a one-element list for
     * model.deleteMessages, while cancel only returns true.
     */
    internal fun showDeleteConfirm(ids:String){
        val cDialog = DialogButtonBar(context, context.getString(R.string.ty_cancel), context.getString(R.string.ty_delete), DeleteConfirmListener(ids, this))
        cDialog.setButtonColors(context.resources.getColor(R.color.orange_58), context.resources.getColor(R.color.uispecs_text_color_title_second))
        FamilyDialogBuilder.Builder.newBuilder().setContentProvider(DeleteHintDialogConfig(context, context.getString(R.string.ipc_album_delete_hint), false))
                .setFooterProvider(cDialog).setCancelable(true).build().createDialog(context)
    }

    fun saveItem(bean: MJPEGInfoItemBean?){
        if (bean!=null){
            model.selectItem(bean)
        }else{
            view.showToast(R.string.fail)
        }
    }

    /**
     * Returns silently, with no toast, when either argument is null, unlike saveItem.
     */
    internal fun saveEncryptedVideo(videoUrl: String?, encrypt: String?) {
        if (videoUrl == null) return
        if (encrypt == null) return
        model.startDownload(videoUrl, encrypt)
    }

    fun removeItem(bean: MJPEGInfoItemBean) {
        model.deleteItem(bean)
    }

    class DeleteConfirmListener(private val ids :String, private val presenter: CameraMjpegPresenter) : BooleanConfirmAndCancelListener {
        override fun onCancel(o: Any): Boolean {
            return true
        }

        override fun onConfirm(o: Any): Boolean {
            val list = ArrayList<String>()
            list.add(ids)
            presenter.model.deleteMessages(list)
            return true
        }

    }

}
