/*
 * A scene navigation container whose home-name and arrow views are bound from sub-components keyed
 * "A" and "B". Its feature settings are loaded lazily under the component name. During
 * construction the sub-components are bound first, then the arrow icon is styled from the loaded
 * features.
 */
package com.tuya.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.tuya.smart.uibizcomponents.home.nav.api.ITYSceneNav
import com.tuya.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.tuya.smart.widget.TYTextView
import unnamed.ComponentFeatureLoader
import unnamed.SubComponentBinder
import unnamed.setIconfont

class TYSceneNav @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : UIBizCmpBaseContainer(context, attrs, defStyle), ITYSceneNav {

    @SubComponent(key = "A")
    var homeNameView: TYTextView? = null

    @SubComponent(key = "B")
    var arrowIconView: TYTextView ? = null

    /**
     * Loading is deferred to the first read of featureBean, which here happens in init.
     */
    private val featureBeanLazy = lazy {
        ComponentFeatureLoader.load(componentName, SceneNavFeatureBean::class.java)
    }

    override fun getComponentName(): String {
        return "sceneNav"
    }

    /**
     * When homeNameView is unbound, the getter returns null and the setter has no effect.
     */
    override var homeName: CharSequence?
        get() = homeNameView?.text
        set(value) {
            homeNameView?.text = value
        }

    val featureBean: SceneNavFeatureBean?
        get() = featureBeanLazy.value

    init {
        // Must run before the next line, which skips the icon call while arrowIconView is still
        // null.
        SubComponentBinder.bindSubComponents(this)
        arrowIconView?.setIconfont(featureBean?.iconfontStyle, "input_arrow_down_IC3_N4")
    }
}
