/*
 * Presents a device's local album content: the model is built with the presenter's mHandler, so
 * its results come back as Messages, and handleMessage maps each message code to a view call.
 * Deleting stores the bean in currentMedia so that code 110 can hand it to the view. Code 104
 * updates downloadDone from its payload, and loading an original image resets the view to NORMAL
 * before the model starts.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaContentBean
import com.tuya.smart.ipc.localphotovideo.model.ILocalAlbumContentModel
import com.tuya.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.tuya.smart.ipc.localphotovideo.view.ILocalAlbumContentView

class LocalAlbumContentPresenter(
    val context: Context,
    val view: ILocalAlbumContentView,
    devId: String,
    albumName: String
) : BasePresenter(), IAlbumContentPresenter {

    companion object {
        private const val TAG = "AlbumContentPresenter"
    }

    val model: ILocalAlbumContentModel
    val albumName: String
    var downloadDone: Boolean = false

    init {
        // The model receives mHandler from BasePresenter, which is how its progress and result
        // messages reach handleMessage below.
        model = LocalAlbumContentModelImpl(context, mHandler, devId, albumName)
        this.albumName = albumName
    }

    var currentMedia: MediaContentBean? = null

    /**
     * Only LocalAlbumBean instances are deleted; any other bean, or null, is ignored and leaves
     * currentMedia unchanged.
     */
    override fun G(mediaBean: MediaContentBean?) {
        if (mediaBean is LocalAlbumBean) {
            currentMedia = mediaBean
            model.deleteMedia(mediaBean)
        }
    }

    fun cancelDownload() {
        model.cancelDownload()
        view.dismissProgress()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> {
                // The payload for code 100 must be a Result wrapping an Int, otherwise the casts
                // throw.
                val progress = (msg.obj as Result<*>).obj as Int
                view.t9(progress)
            }
            101 -> view.dismissProgress()
            102 -> {
                // On download failure the progress dialog closes, the view enters the error state
                // and a toast is shown, in that order.
                view.dismissProgress()
                view.ha(ViewState.ERROR)
                ToastUtil.showToast(context, R.string.ipc_cloud_download_failed)
            }
            103 -> view.U5()
            104 -> {
                val result = msg.obj as Result<*>
                downloadDone = result.obj as Boolean
            }
            105 -> view.f3()
            106 -> view.ha(ViewState.ERROR)
            109 -> view.u0()
            110 -> {
                // If nothing was deleted earlier, currentMedia is null and only v1 is called; the
                // stored bean is not cleared afterwards.
                if (currentMedia != null) view.Zb(currentMedia!!)
                view.v1()
            }
            111 -> view.z1()
            118 -> view.showLoading()
            119, 120 -> view.hideLoading()
        }
        // Codes not listed above, such as 107 or 108, still reach the base class.
        return super.handleMessage(msg)
    }

    fun loadOriginalImage(ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean) {
        Logger6.d(TAG, "loadOriginImg " + bean.filename)
        view.ha(ViewState.NORMAL)
        model.loadOriginImg(albumName, ig, bean)
    }

}
