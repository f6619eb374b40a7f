package unnamed

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean

/**
 * Helper class for extracting camera message information
 */
object CameraMessageHelper {

    /**
     * Check if the URL is an MJPEG stream URL
     */
    fun isMjpegUrl(url: String?): Boolean {
        if (url == null) return false
        // The query string is dropped before the extension check, e.g. "a/b.MJPEG?t=1" becomes
        // "a/b.MJPEG", which matches.
        val urlParts = url.split("?")
        val urlWithoutParams = if (urlParts.isNotEmpty()) urlParts[0] else ""
        return urlWithoutParams?.endsWith(".mjpeg", ignoreCase = true) ?: false
    }

    /**
     * Get the attachment type for a camera message
     * @return ALERT_MJPEG_VIDEO, ALERT_VIDEO, ALERT_AUDIO, ALERT_PIC, or ALERT_NO_VIDEO
     */
    fun getAttachType(cameraMessageBean: CameraMessageBean): Int {
        // Check for video first (highest priority)
        val videos = cameraMessageBean.attachVideos
        // Priority is video, then audio, then pictures. A message with several kinds reports only
        // the highest.
        if (!videos.isNullOrEmpty()) {
            // Only the first video URL decides between MJPEG and plain video.
            return if (isMjpegUrl(videos[0]))
                ALERT_MJPEG_VIDEO
            else
                ALERT_VIDEO
        }

        // Check for audio
        val audios = cameraMessageBean.attachAudios
        if (!audios.isNullOrEmpty()) {
            return ALERT_AUDIO
        }

        // Check for pictures
        val pics = cameraMessageBean.attachPics
        if (pics != null && pics.isNotEmpty()) {
            return ALERT_PIC
        }

        // No media found
        return ALERT_NO_VIDEO
    }

    /**
     * The codes are returned to callers and are not in priority order, so keep each value fixed.
     */
    private const val ALERT_MJPEG_VIDEO = 104
    private const val ALERT_VIDEO = 100
    private const val ALERT_AUDIO = 101
    private const val ALERT_PIC = 102
    private const val ALERT_NO_VIDEO = 103
}
