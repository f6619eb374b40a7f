/*
 * Hands a media item to a deleter built from the context and the presenter's handler, then acts on
 * the callback result: a failure is logged with the item's URI, and a success is passed to the
 * view's onMediaItemClick.
 */
package unnamed

import android.content.Context

import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.contract.AlbumContentContract
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter

open class AlbumContentPresenter(context: Context, private val view: AlbumContentContract.View) : BasePresenter() {

    private val deleter: MediaDeleter = MediaDeleter(context, mHandler)

    override fun onDestroy() {
        super.onDestroy()
        // The presenter owns the deleter, so destroying the presenter destroys the deleter too.
        deleter.onDestroy()
    }
    
    fun deleteMedia(mediaBean: MediaBean?) {
        if (mediaBean == null) return
        deleter.delete(mediaBean) { success ->
            if (!success) {
                L.e("AlbumContentPresenter", "delete fail, path: ${mediaBean.mediaUri?.toString()})")
            } else {
                view.onMediaItemClick(mediaBean)
            }
        }
    }

    companion object
}
