package unnamed

import com.tuya.smart.uibizcomponents.api.UiConfigDebugService
import com.tuya.smart.uibizcomponents.bean.ComponentsConfigBean

/**
 * The configuration of a UI business component, by component name, as the UI configuration
 * service hands it out: its layout (content by sub-component key, each naming the sub-component's
 * theme id) and its feature settings. Without the service no component has a configuration.
 */
object ComponentFeatureLoader {

    @JvmStatic
    fun getComponentConfig(name: String): ComponentsConfigBean? =
        ServiceLocator.findService<UiConfigDebugService?>(UiConfigDebugService::class.java.name)
            ?.getComponentsConfigs()?.get(name)

    /** The theme id of a sub-component: its entry in the layout's content. */
    @JvmStatic
    fun getThemeId(name: String, key: String): String? =
        getComponentConfig(name)?.layout?.getJSONObject("content")?.getString(key)

    @JvmStatic
    fun <T> load(name: String, type: Class<T>): T? = getComponentConfig(name)?.feature?.toJavaObject(type)
}
