package unnamed

import com.tuya.smart.scene.model.action.SceneAction

/**
 * 保存场景ID、本地场景状态以及场景的 actions
 */
data class ExecuteScene(
    val sceneId: String,
    val actions: List<SceneAction>,
    val newLocalScene: Boolean?
)
