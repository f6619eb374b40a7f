/*
 * Configures the sub-views of a UI component by reflection. Each field marked with SubComponent
 * that holds an ITYBaseConfig gets a theme id looked up by component name and annotation key. The
 * view is shown only when that theme id is valid and the component's layout content lists the key.
 */
package unnamed

import android.view.View
import com.tuya.smart.uibizcomponents.api.IUiBizBase
import com.tuya.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.tuya.smart.uibizcomponents.basecontainer.bean.LayoutBean
import com.tuya.smart.widget.api.ITYBaseConfig
import kotlin.jvm.JvmStatic

object SubComponentBinder {

    @JvmStatic
    fun bindSubComponents(iUiBizComponent: IUiBizBase) {
        val name = iUiBizComponent.componentName
        val fields = iUiBizComponent.javaClass.declaredFields
        // declaredFields covers only fields declared on the runtime class itself, not inherited
        // ones.
        for (field in fields) {
            if (field.isAnnotationPresent(SubComponent::class.java)) {
                val subComponent = field.getAnnotation(SubComponent::class.java) ?: continue
                val key = subComponent.key
                // A failure on one field, such as a sub-view that is not a View, is swallowed, so
                // the remaining fields are still processed.
                runCatching {
                    if (!field.isAccessible) {
                        field.isAccessible = true
                    }
                    val subView = field.get(iUiBizComponent)
                    if (subView is ITYBaseConfig) {
                        val themeId = ComponentFeatureLoader.getThemeId(name, key)
                        subView.themeId = themeId
                        val themeValid = ThemeUtils.isThemeIdValid(themeId)
                        val layoutConfig = ComponentFeatureLoader.getComponentConfig(name)
                        val layoutBean = layoutConfig?.layout?.toJavaObject(LayoutBean::class.java)
                        // A missing config, layout or content map counts as absent, so a valid
                        // theme id with no content entry for the key still gives GONE.
                        val haveContent = layoutBean?.content?.containsKey(key) ?: false
                        (subView as View).visibility = if (themeValid && haveContent) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
