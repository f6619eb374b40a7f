/*
 * Runs a smart scene and shows the outcome. The action list is turned into an execution request,
 * which is run on the work dispatcher; the code then goes back to the main dispatcher to handle
 * the result state. One shared scope serves every call, so executions run independently and none
 * waits for another.
 */
package unnamed

import android.content.Context
import com.tuya.smart.scene.base.bean.SmartSceneBean
import com.tuya.smart.scene.base.manager.SceneExecuteManager
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SceneExecuteHelper {

    private val job: CompletableJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed execution from cancelling the shared scope, so later
     * calls can still launch.
     */
    private val scope: CoroutineScope = CoroutineScopeUtils.createScope(DispatcherHolder.workDispatcher() + job)

    fun executeScene(scene: SmartSceneBean, context: Context) {
        scope.launch(DispatcherHolder.mainDispatcher()) {
            // 在工作调度器中构造执行请求并等待执行结果
            val result = withContext(DispatcherHolder.workDispatcher()) {
                // A null action list becomes an empty request list rather than failing.
                val request = ExecuteScene(
                    scene.id,
                    scene.actions?.map { sceneTask ->
                        SceneAction().also { sceneAction ->
                            sceneAction.entityId = sceneTask.entityId
                            sceneAction.actionExecutor = sceneTask.actionExecutor
                            sceneAction.actionDisplayNew = sceneTask.actionDisplayNew
                            // Values are turned into strings with toString, so {"k": 1} becomes
                            // {"k": "1"}; a null map stays null.
                            sceneAction.extraProperty = sceneTask.extraProperty?.mapValues { it.value.toString() }
                            sceneAction.executorProperty = sceneTask.executorProperty
                            sceneAction.isDevDelMark = sceneTask.isDevDelMark
                            sceneAction.entityName = sceneTask.entityName
                            sceneAction.devIcon = sceneTask.devIcon
                            sceneAction.uiid = sceneTask.uiid
                            sceneAction.id = sceneTask.id
                            sceneAction.productId = sceneTask.productId
                            sceneAction.productPic = sceneTask.productPic
                            sceneAction.defaultIconUrl = sceneTask.defaultIconUrl
                            sceneAction.deleteDevIcon = sceneTask.deleteDevIcon
                        }
                    } ?: emptyList(),
                    scene.isNewLocalScene
                )
                SceneExecutor(request).executeSuspend()
            }

            // This runs on the main dispatcher, so the dialog and the manager callbacks below run
            // on the main thread.
            when (result) {
                SceneExecuteState.EXECUTE_ALL_OFFLINE -> {
                    FamilyDialogUtils.showConfirmDialog(
                        context,
                        context.getString(SceneResources.ty_smart_scene_all_device_offline),
                        "",
                        FamilyDialogUtils.ConfirmListener {  }
                    )
                }
                // Only a completed push is reported before the manager handles the result.
                SceneExecuteState.EXECUTE_PUSH_COMPLETE -> {
                    SceneStateReporter.report(scene.id, SceneExecuteState.EXECUTE_PUSH_COMPLETE)
                    SceneExecuteManager.getInstance().handleSceneResult(context, scene)
                }
                else -> {
                    // Every state other than the two above is passed to the manager with false.
                    SceneExecuteManager.getInstance().executeResult(context, scene, false)
                }
            }
        }
    }
}
