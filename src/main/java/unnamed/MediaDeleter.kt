package unnamed

import android.content.Context
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel

/** Deletes one photo or video of the local album and says whether it is gone. */
class MediaDeleter(context: Context, handler: SafeHandler) : BaseModel(context, handler) {
    private val albumTools = AlbumTools(context)

    fun delete(mediaBean: MediaBean, callBack: (Boolean) -> Unit) {
        albumTools.removeMedia(mContext, mediaBean.mediaUri, callBack)
    }

    override fun onDestroy() {
        albumTools.cancelQuery()
    }
}
