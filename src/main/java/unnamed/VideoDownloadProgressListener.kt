/*
 * Turns download byte counts into whole-percent progress on a VideoDownLoadBean and notifies React
 * only when that percent changes.
 */
package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.ProgressListener

class VideoDownloadProgressListener(
    private val reactContext: ReactApplicationContext,
    private val videoBean: VideoDownLoadBean
) : ProgressListener {
    override fun a(bytesRead: Long, contentLength: Long, done: Boolean) {
        // An unknown or zero length is skipped, which also avoids dividing by zero.
        if (contentLength > 0) {
            // Long math truncates: 2,499 of 10,000 bytes gives 24.
            val progress = (100 * bytesRead / contentLength).toInt()
            if (videoBean.progress != progress) {
                videoBean.progress = progress
                VideoDownloadEventSender().send(reactContext, videoBean, 1)
            }
        }
    }
}
