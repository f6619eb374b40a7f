/*
 * Runs a scene by handing ExecuteScene a reference to executeSceneOnCloud, which subclasses may
 * override.
 */
package unnamed

import com.tuya.smart.scene.api.service.IExecuteService
import com.tuya.smart.scene.model.action.SceneAction

open class SceneExecutor(val executeScene: ExecuteScene) {

    suspend fun executeSuspend() = executeScene.executeScene(::executeSceneOnCloud)


    /**
     * Only sceneId is passed on; actions is not used here.
     */
    open fun executeSceneOnCloud(sceneId: String, actions: List<SceneAction>) {
        ((SceneService2.getServiceProvider()).getExecuteService()).h(sceneId, null)
    }


}
