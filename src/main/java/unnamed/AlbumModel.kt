/*
 * Loads and deletes album media through one AlbumTools loader and returns results through
 * callbacks. loadMedias passes the configured album names and paths to the loader, then runs the
 * returned list through groupByDate so the caller gets media interleaved with MediaTimeBean date
 * headers. deleteMedias sends only MediaBean items that have a URI for removal, then reports back
 * the caller's own items whose URIs the loader says it removed. onDestroy cancels any query still
 * pending on the loader.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MediaTimeBean
import com.tuya.smart.album.contract.AlbumContract
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

open class AlbumModel(
    context: Context,
    handler: SafeHandler,
    private val albumNames: Array<String>?,
    private val absolutePaths: Array<String>?
): BaseModel(context, handler), AlbumContract.Model {
    private val mediaLoader = AlbumTools(context)

    override fun onDestroy() {
        mediaLoader.cancelQuery()
    }

    open fun deleteMedias(medias: List<IMediaBean>, callBack: (List<IMediaBean>) -> Unit) {
        // Items that are not MediaBean or have no URI are dropped here, so the non-null assertion
        // on the next line cannot fail.
        val deleteBeans = medias.filterIsInstance<MediaBean>().filter { it.mediaUri != null }
        mediaLoader.removeMediaAsync(mContext, deleteBeans.map { it.mediaUri!! }) { removeUris ->
            callBack.invoke(medias.filterIsInstance<MediaBean>().filter {
                // An empty list of removed URIs gives an empty result, even if deletion was
                // requested for every item.
                removeUris.contains(it.mediaUri)
            })
        }
    }

    open fun loadMedias(callBack: (List<IMediaBean>) -> Unit) {
        mediaLoader.loadMediaList(mContext, albumNames, absolutePaths) { mediaList ->
            val mediaAndDateList = groupByDate(mediaList)
            callBack.invoke(mediaAndDateList)
        }
    }

    fun getMediaLoader() = this.mediaLoader

    // Puts a date header before each run of media created on the same day
    open fun groupByDate(mediaBeans: List<MediaBean>): List<IMediaBean> {
        val list = mutableListOf<IMediaBean>()
        var lastDate = ""
        val dateFormat: Format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        for (bean in mediaBeans) {
            val createTime = bean.createTime
            val date = dateFormat.format(createTime)
            // Only the previous item's date is compared, so headers mark consecutive runs: input
            // dated A, B, A yields three headers, and A appears twice.
            if (!TextUtils.equals(lastDate, date)) {
                lastDate = date
                val timeBean = MediaTimeBean()
                timeBean.title = date
                list.add(timeBean)
            }
            list.add(bean)
        }
        return list
    }

}
