package unnamed

import com.tuya.smart.android.common.utils.L
import java.util.Collections

/**
 * Log of scene runs: the route taken, each action's outcome and the scene's state. It also keeps the
 * Zigbee standard scenes (gid to sid) that a gateway has already run.
 */
object SceneExecuteRecorder {
    private const val TAG = "SceneExecute"
    private val standardSceneCache: MutableSet<Pair<String, String>> = Collections.synchronizedSet(HashSet())

    fun getStandardSceneCache(): MutableSet<Pair<String, String>> = standardSceneCache

    fun recordExecuteMode(mode: String) {
        L.i(TAG, "mode: $mode")
    }

    fun recordActionResult(actionId: String?, target: String, status: Int, protocol: String) {
        L.i(TAG, "action $actionId target: $target status: $status protocol: $protocol")
    }

    fun recordSceneResult(sceneId: String, state: SceneExecuteState) {
        L.i(TAG, "scene $sceneId state: $state")
    }
}
