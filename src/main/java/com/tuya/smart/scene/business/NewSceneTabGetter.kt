/*
 * Supplies the scene tab to the tab host. createFragment asks the service locator for the home
 * service and returns its fragment, or null when no service is found. createIndicatorView builds
 * the tab button only when the app config supports scenes, taking its title and icon from the
 * theme manager under the key "scene". Tab enter and leave events reach the fragment only when it
 * is a WiserHouseSceneFragment.
 */
package com.tuya.smart.scene.business

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.api.tab.BaseTabWidget
import com.tuya.smart.scene.business.service.SceneHomeService
import com.tuya.smart.scene.ui.fagment.WiserHouseSceneFragment
import unnamed.SceneServiceLocator
import unnamed.SpeechManager
import unnamed.ThemeManager

class NewSceneTabGetter : BaseTabWidget() {

    override fun createFragment(): Fragment? {
        val service: SceneHomeService? = SceneServiceLocator.getHomeService()
        return service?.getHomeFragment()
    }

    override fun createIndicatorView(context: Context): View? {
        val configBean = SpeechManager.getAppConfigBean(context)
        // When scenes are unsupported no indicator is built and null is returned.
        if (configBean.isSupportScene) {
            val tabItemUi = ThemeManager.getInstance().createTabItemUi(context)
            tabItemUi.setTitle(ThemeManager.getInstance().getTabTitle(context, "scene"))
            val contentView = tabItemUi.contentView
            contentView.contentDescription = context.resources.getString(R.string.auto_test_tab_smart)
            val tabIcon = ThemeManager.getInstance().getTabIcon(context, "scene")
            if (tabIcon != null){
                tabItemUi.setIconDrawable(tabIcon)
            }else{
                // no configured icon: fall back to the bundled icons
                tabItemUi.setIconResource(R.drawable.scene_ic_tab_normal, R.drawable.scene_ic_tab_select)
                tabItemUi.setIconSize(ThemeManager.getInstance().iconWidth, ThemeManager.getInstance().iconHeight)
            }
            return tabItemUi.contentView
        }
        return null
    }

    /** Entering the tab shows the scene page's first-use guide (once); leaving it hides the guide. */
    override fun onTabEnter() {
        (getFragment() as? WiserHouseSceneFragment)?.showGuide()
    }

    override fun onTabLeave() {
        (getFragment() as? WiserHouseSceneFragment)?.hideGuide()
    }
}
