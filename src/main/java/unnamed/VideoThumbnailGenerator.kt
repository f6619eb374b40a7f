/*
 * Extracts frames on a background thread and scales each to one eighth of its width and height.
 * Each frame is saved in the external cache directory, and its path and index go to the callback
 * on that same thread. Frame reads and release() both lock on the generator, and a null retriever
 * ends the loop.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

class VideoThumbnailGenerator(private val context: Context) {
    private var retriever: MediaMetadataRetriever? = MediaMetadataRetriever()
    private var thread: Thread? = null
    fun generateThumbnails(
        mediaPath: String,
        interval: Int,
        count: Int,
        callback: (path: String, index: Int) -> Unit
    ) {
        thread = Thread {
            retriever?.setDataSource(mediaPath)
            var i = 0
            var timeUs: Long = 0
            // interval is in milliseconds, while getFrameAtTime takes microseconds: interval 500
            // with count 3 reads frames at 0, 500000 and 1000000.
            while (i < count) {
                val currentRetriever = retriever
                if (currentRetriever != null) {
                    val bitmapTemp = synchronized(this) {
                        // Rechecked under the lock, since release() may have run after
                        // currentRetriever was read.
                        if (retriever != null) currentRetriever.getFrameAtTime(timeUs) else null
                    }
                    bitmapTemp?.let {
                        val bitmap = Bitmap.createScaledBitmap(
                            it,
                            it.width / 8,
                            it.height / 8,
                            false
                        )
                        it.recycle()
                        // With no external cache directory a frame gets no file or callback, but
                        // the index still advances.
                        context.externalCacheDir?.let {
                            val path = it.absolutePath + "/thumbnail_${i}"
                            bitmap.saveToFile(path)
                            callback(path, i)
                        }
                    }
                } else {
                    break
                }
                i++
                timeUs += interval * 1000L
            }
        }
        thread?.start()
    }

    fun release() {
        synchronized(this) {
            retriever?.release()
            retriever = null
        }
    }

}
