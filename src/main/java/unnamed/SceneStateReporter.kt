package unnamed

import com.tuya.smart.android.common.utils.L

/** Reports the state a scene run ended in. */
object SceneStateReporter {
    fun report(sceneId: String, state: SceneExecuteState) {
        L.i("SceneState", "scene $sceneId: $state")
    }
}
