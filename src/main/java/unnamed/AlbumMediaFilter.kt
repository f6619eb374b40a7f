/*
 * Filters album media before date grouping by dropping files that sit next to a file-URI video and
 * share its base name. groupByDate runs removeDuplicateVideos on a copy of the input and hands
 * what remains to the inherited grouping. The URIs of the dropped items are also passed to the
 * media loader for asynchronous removal.
 */
package unnamed

import android.content.Context
import android.net.Uri

import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MimeType
import com.tuya.smart.android.common.utils.SafeHandler

class AlbumMediaFilter(context: Context, handler: SafeHandler, extraAlbumNames: Array<String>?,
                            extraAbsolutePaths: Array<String>?) : AlbumModel(context, handler, extraAlbumNames, extraAbsolutePaths) {
    override fun groupByDate(mediaBeans: List<MediaBean>): List<IMediaBean> {
        return super.groupByDate(removeDuplicateVideos(mediaBeans.toMutableList()))
    }

    fun removeDuplicateVideos(mediaBeans: MutableList<MediaBean>): MutableList<MediaBean> {
        val copyList = ArrayList(mediaBeans)
        try {
            val duplicateList = ArrayList<MediaBean>()
            copyList.forEachIndexed { index, mediaBean ->
                if (MimeType.isVideo(mediaBean.mimeType) && mediaBean.isFileUri()) {
                    // The base name is the text before the first dot, so "clip.mp4" and "clip.jpg"
                    // both give "clip", and "a.b.mp4" gives "a".
                    val mediaFileNameExceptPostfix = mediaBean.mediaUri?.toFile()?.name?.split(".")?.get(0)
                    // Only the two adjacent entries are compared, and they may be of any MIME
                    // type, so a matching file further away in the list is kept and the list order
                    // decides what is found.
                    if (index > 0) {
                        copyList[index - 1].let {
                            if (it.isFileUri()) {
                                val src = it.mediaUri?.toFile()?.name?.split(".")?.get(0)
                                if (src == mediaFileNameExceptPostfix) {
                                    duplicateList.add(it)
                                }
                            }
                        }
                    }
                    if (index < copyList.size - 1) {
                        copyList[index + 1].let {
                            if (it.isFileUri()) {
                                val src = it.mediaUri?.toFile()?.name?.split(".")?.get(0)
                                if (src == mediaFileNameExceptPostfix) {
                                    duplicateList.add(it)
                                }
                            }
                        }
                    }
                }
            }
            // Removal only touches the copy, so the list the caller passed keeps all its items.
            copyList.removeAll(duplicateList)
            val removeList = duplicateList.filter { it.mediaUri != null }.map { it.mediaUri!! }
            getMediaLoader().removeMediaAsync(mContext, removeList as MutableList<Uri>, null)
            return copyList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return copyList
    }
}
