/*
 * Pairs a video upload worker and a thumbnail upload worker for one VideoBean and reports the
 * batch to the bean's callback. finishBatch sends the result map only while neither worker is
 * stopped. isAllDone is true only when both workers are stopped.
 */
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean

class VideoBatchTask(
    private val context: ReactApplicationContext,
    private val taskId: String,
    private val deviceId: String,
    private val videoBean: VideoBean,
    private val manager: VideoDownloadQueue
) {


    private var videoUploader = VideoUploadWorker(context, deviceId, videoBean, manager);

    private var thumbUploader = ThumbUploadWorker(context, deviceId, videoBean, manager);

    /**
     * Sets the stopped flag on both workers, then stops and releases them through cancel.
     */
    fun start() {
        videoUploader?.run {
            setStopped(true)
            thumbUploader?.run {
                setStopped(true)
            }
        }
        this.cancel()
    }

    fun isAllDone(): Boolean {
         return videoUploader.isStopped() &&thumbUploader.isStopped()

    }

    /**
     * Stops both uploads before releasing either worker.
     */
    fun cancel() {
        videoUploader?.stopUpload()
        thumbUploader?.stopUpload()
        videoUploader?.release()
        thumbUploader?.release()

    }

    fun finishBatch() {
        if (videoUploader!!.isStopped()) {
            return;
        }
        if (thumbUploader!!.isStopped()) {
            return;
        }
        videoUploader.finish()
        thumbUploader.finish()
        // The map's batchTaskId comes from videoBean.taskId, alongside the thumbnail uri, video
        // uri, duration and size.
        val map = Arguments.createMap()
        map.putString("batchTaskId", videoBean.taskId)
        map.putString("videoThumbUri", videoBean.videoThumb.imageUri)
        map.putString("videoUri", videoBean.videoUri)
        map.putInt("duration", videoBean.duration)
        map.putInt("size", videoBean.size)
        videoBean.callBack.invoke(map)

    }

}
