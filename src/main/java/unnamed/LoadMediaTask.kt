/*
 * Merges album-query results and folder-scan results on a background thread, returning them newest
 * first.
 */
package unnamed

import android.content.Context
import com.tuya.smart.album.bean.MediaBean

class LoadMediaTask(
    private val albums: Array<String>?,
    private val filePaths: Array<String>?,
    private val albumTools: AlbumTools,
    private val context: Context
) : BackgroundTask<List<MediaBean>>() {


    override fun doInBackground(): List<MediaBean> {
        val mediaList = mutableListOf<MediaBean>()
        albums?.let {
            mediaList.addAll(albumTools.queryAlbumMedia(context, it))
        }
        filePaths?.let {
            mediaList.addAll(albumTools.scanFileMedia(context, it))
        }
        // A list of zero or one items needs no sorting.
        if (mediaList.size > 1) {
            mediaList.sortWith(CreateTimeComparator())
        }
        // Ascending sort then reversal gives descending order. For example, createTimes 3,1,2
        // become 1,2,3 and then 3,2,1. `reversed()` returns a new list.
        return mediaList.reversed()
    }

    class CreateTimeComparator : Comparator<MediaBean> {
        override fun compare(o1: MediaBean, o2: MediaBean): Int = compareValues(o1.createTime, o2.createTime)
    }
}
