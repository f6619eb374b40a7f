/*
 * Holds video batch tasks for a React Native module. enqueue records each task under its taskId,
 * puts it in a deque of capacity 2, then calls startNextTask, which takes the head of the deque.
 * onTaskFinished is the hook that moves on to the next queued task.
 */
package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class VideoDownloadQueue(private val context: ReactApplicationContext) {

    private val tasksById: LinkedHashMap<String, VideoBatchTask> = linkedMapOf()


    private val downloadQueue: BlockingDeque<VideoBatchTask> = LinkedBlockingDeque(2)

    fun enqueue(deviceId: String, videoBean: VideoBean) {
        val task = VideoBatchTask(context, videoBean.taskId, deviceId, videoBean, this)
        // offer does not block. When two tasks are already queued it returns false and the task is
        // only recorded in tasksById, and a repeated taskId replaces the earlier map entry.
        downloadQueue.offer(task)
        tasksById[videoBean.taskId] = task
        startNextTask()
    }

    fun cancelTask(cancelTaskId: String) {
        tasksById.forEach { (id, task) ->
            if (id == cancelTaskId && !task.isAllDone()) {
                task.start()
            }
        }
    }

    fun startNextTask() {
        val nextTask = downloadQueue.poll()
        nextTask?.finishBatch()
    }

    fun onTaskFinished() {
        startNextTask()
    }

    fun stopAll() {
        val taskIds = downloadQueue.iterator()
        while (true)
            if (taskIds.hasNext()) {
                val task = taskIds.next()
                task.cancel()
            } else
                break
        if (downloadQueue.isNotEmpty()) {
            downloadQueue.remove()
        }
    }
}
