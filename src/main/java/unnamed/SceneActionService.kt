/*
 * Singleton action service holding one shared ConditionApi; its onDestroy does nothing.
 */
package unnamed

import android.annotation.SuppressLint
import com.tuya.smart.scene.api.service.IActionService

@SuppressLint("TuyaCheckDestroy")
object SceneActionService : IActionService {
    val helper = ConditionApi()

    override fun onDestroy() {
    }
}
