package unnamed

import com.tuya.smart.scene.business.service.SceneConditionService
import com.tuya.smart.scene.business.service.SceneConstructService
import com.tuya.smart.scene.business.service.SceneDeviceService
import com.tuya.smart.scene.business.service.SceneHomeService
import com.tuya.smart.scene.business.service.SceneLogService
import com.tuya.smart.scene.business.service.SceneRecommendService

/**
 * Resolves scene services from AppContextHolder by class name, each on first use. Every entry is a
 * lazy lookup that casts its result, so the lookup runs once and later reads reuse the same
 * instance. If the cast throws, the Lazy stays uninitialized and the next read tries again.
 */
object SceneServiceLocator {
    private val homeService: Lazy<SceneHomeService> = lazy {
        AppContextHolder.getService(SceneHomeService::class.java.name) as SceneHomeService
    }

    /**
     * Unwraps the private lazy home service; the other services are exposed as Lazy, so callers
     * choose when to resolve them.
     */
    fun getHomeService(): SceneHomeService? {
        return homeService.value
    }

    val recommendService: Lazy<SceneRecommendService> = lazy {
        AppContextHolder.getService(SceneRecommendService::class.java.name) as SceneRecommendService
    }

    val logService: Lazy<SceneLogService> = lazy {
        AppContextHolder.getService(SceneLogService::class.java.name) as SceneLogService
    }

    val constructService: Lazy<SceneConstructService> = lazy {
        AppContextHolder.getService(SceneConstructService::class.java.name) as SceneConstructService
    }

    val conditionService: Lazy<SceneConditionService> = lazy {
        AppContextHolder.getService(SceneConditionService::class.java.name) as SceneConditionService
    }

    val deviceService: Lazy<SceneDeviceService> = lazy {
        AppContextHolder.getService(SceneDeviceService::class.java.name) as SceneDeviceService
    }
}
