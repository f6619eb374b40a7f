/*
 * Builds the smart tab's indicator view and content fragment, and starts or stops fragment loading
 * as the tab is entered or left. getIndicatorView creates a themed tab item, picks custom or
 * default icons, and restores the red dot from the persisted intelligence_red_dot flag. It keeps
 * the item in view so that setVisible can update the dot immediately. setVisible also persists the
 * flag so later indicators match.
 */
package com.tuya.smart.intelligence_bridge

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.base.mmkv.util.GlobalMMKVManager
import com.tuya.smart.api.tab.bar.ITabItemUi
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.intelligence.api.AbsSmartViewService
import unnamed.IntelligenceTabFragment
import unnamed.TabIconUtil
import unnamed.ThemeManager

class SmartViewService : AbsSmartViewService() {
    /**
     * Holds the last indicator built by getIndicatorView. While it is null, setVisible only stores
     * the flag.
     */
    private var view: ITabItemUi? = null
    private val tag = "SmartViewService"
    /**
     * On destroy the observer unregisters itself and drops view, so the tab item is not held after
     * its owner is gone.
     */
    private val observer by lazy {
        object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                view = null
            }
        }
    }

    override fun getIndicatorView(context: Context): View {
        // The drawable is looked up by name at runtime, so an app can replace the icons by
        // shipping drawables with these names.
        val iconNormal = findDrawableId(context, "smart_tab_normal")
        val iconSelected = findDrawableId(context, "smart_tab_selected")

        val themeItemUi = ThemeManager
            .getInstance()
            .createTabItemUi(context)
        themeItemUi.setTitle(context.getString(R.string.ty_home_nav_intelligence))

        // Built-in icons are used unless the app ships both custom tab drawables
        if (iconNormal == 0 || iconSelected == 0) {
            themeItemUi.setIconResource(
                R.drawable.smart_tab_normal_default,
                R.drawable.smart_tab_selected_default
            )
            // Tint colours apply only to the default icons; custom drawables keep their own
            // colours.
            themeItemUi.setIconTintColors(
                ThemeManager.getInstance().getNormalColor(),
                ThemeManager.getInstance().getSelectedColor()
            )
        } else {
            // Combines the two resource ids into one drawable that switches between normal and
            // selected states.
            themeItemUi.setIconDrawable(
                TabIconUtil.createStateDrawable(
                    context,
                    iconNormal,
                    iconSelected
                )
            )
        }
        view = themeItemUi

        // The flag defaults to true, so the red dot shows until setVisible(false) has been stored.
        val isVisible = GlobalMMKVManager.getMMKVManager()
            .getBoolean("intelligence_red_dot", true)
        view!!.setRedPointViewVisible(isVisible)
        return view!!.getContentView()
    }

    // Returns 0 when the drawable is not found
    private fun findDrawableId(context: Context, name: String): Int {
        var result = 0
        try {
            val pkgName: String? = context.packageName
            // getIdentifier returns 0 for a missing name. Any swallowed exception also leaves 0,
            // and either case sends getIndicatorView to the default icons.
            result = context.resources.getIdentifier(name, "drawable", pkgName)
        } catch (e: Exception) {
        }
        return result
    }

    override fun getContentFragment(): Fragment? {
        // Every call creates a new fragment instance.
        return IntelligenceTabFragment.newInstance()
    }

    override fun onTabEnter(fragment: Fragment?) {
        if (fragment is IntelligenceTabFragment)
            fragment.startLoading()
    }

    override fun updateFragment(fragment: Fragment?) {
    }

    override fun onTabLeave(fragment: Fragment?) {
        if (fragment is IntelligenceTabFragment)
            fragment.stopLoading()
    }

    override fun setVisible(visible: Boolean) {
        // The flag is persisted first, so the next getIndicatorView restores this state even when
        // no view exists yet.
        GlobalMMKVManager
            .getMMKVManager()
            .putBoolean("intelligence_red_dot", visible)
        view?.setRedPointViewVisible(visible)
    }
}
