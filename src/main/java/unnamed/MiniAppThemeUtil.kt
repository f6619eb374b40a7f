/*
 * Turns mini-app theme and page settings into view styling. It resolves dark mode from the app UI
 * mode and fills unset page values from window defaults. The merged page config then styles the
 * toolbar, status bar, content view and bottom tabs, with color strings always parsed by
 * ColorNormalizer. Custom navigation style ties three methods together: the toolbar is hidden, the
 * status bar goes translucent, and the content view moves below it.
 */
package unnamed

import android.app.Activity
import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import com.alibaba.fastjson.JSON
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.config.MiniAppPageConfig
import com.tuya.smart.gzlminiapp.core.config.MiniAppTabBarConfig
import com.tuya.smart.gzlminiapp.core.config.MiniAppWindowConfig
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.api.AbsThemeService
import com.tuya.smart.theme.api.ThemeCallback

object MiniAppThemeUtil {
    @JvmStatic
    fun isDarkMode(): Boolean {
        // 1 returns true, 3 defers to ThemeManager, and every other value returns false.
        return when (TyTheme.getAppUiMode()) {
            1 -> true
            3 -> ThemeManager.isDarkMode()
            else -> false
        }
    }

    fun addThemeChangeListener(listener: ThemeCallback) {
        L.i("gzl-theme", "MiniAppThemeUtil.addOnThemeChangeListener")
        // The service is looked up by class name on every call, and nothing here removes a
        // registered listener.
        val absThemeService = ServiceLocator.findService<AbsThemeService>(
            AbsThemeService::class.java.name
        )
        absThemeService.addThemeCallback(listener)
    }

    fun createTabColorStateList(activeColor: Int, inactiveColor: Int): ColorStateList {
        val colors = intArrayOf(activeColor, inactiveColor)
        // The first matching state wins, so a selected enabled tab gets activeColor and any other
        // enabled tab gets inactiveColor; each color sits at its state's index.
        val states = arrayOf<IntArray?>(
            intArrayOf(android.R.attr.state_selected, android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        return ColorStateList(states, colors)
    }

    fun applyTabBarConfig(
        tabBarConfig: MiniAppTabBarConfig?,
        bottomNavigationView: BottomNavigationView?
    ) {
        if (bottomNavigationView == null || tabBarConfig == null) return
        // Clearing the tint shows tab icons in their own colors instead of tinting them with the
        // text colors.
        bottomNavigationView.itemIconTintList = null
        val color = tabBarConfig.getColor()
        bottomNavigationView.itemTextColor = createTabColorStateList(
            ColorNormalizer.parseColor(tabBarConfig.getSelectedColor()),
            ColorNormalizer.parseColor(color)
        )
        bottomNavigationView.setBackgroundColor(ColorNormalizer.parseColor(tabBarConfig.getBackgroundColor()))
        val index: Int = tabBarConfig.getIndex()
        // A null list gives -1, so no index passes. Example: index 2 with three items checks the
        // third menu item, while index 3 or -1 leaves the selection unchanged.
        if (index > -1 && index < (tabBarConfig.getList()?.size ?: -1)) {
            val item: MenuItem = bottomNavigationView.getMenu().getItem(index)
            item.setChecked(true)
        }
    }

    fun mergeWindowConfig(
        windowConfig: MiniAppWindowConfig?,
        pageConfig: MiniAppPageConfig?
    ): MiniAppPageConfig {
        var pageConfig: MiniAppPageConfig? = pageConfig
        // An empty page config stands in when none is given, so the result is never null;
        // otherwise the same object passed in is filled and returned.
        if (pageConfig == null) {
            pageConfig = MiniAppPageConfig()
        }
        if (windowConfig != null) {
            // Each window value is copied only where the page's origin getter is null, so page
            // settings win: a page with its own title but no background keeps that title and takes
            // the window background.
            if (pageConfig!!.originNavigationBarBackgroundColor() == null) pageConfig.setNavigationBarBackgroundColor(
                windowConfig.getNavigationBarBackgroundColor()
            )
            if (pageConfig.originNavigationBarTextStyle() == null) pageConfig.setNavigationBarTextStyle(
                windowConfig.getNavigationBarTextStyle()
            )
            if (pageConfig.originNavigationBarTitleText() == null) pageConfig.setNavigationBarTitleText(
                windowConfig.getNavigationBarTitleText()
            )
            if (pageConfig.originBackgroundColor() == null) pageConfig.setBackgroundColor(
                windowConfig.getBackgroundColor()
            )
        }
        return pageConfig
    }

    fun applyNavigationBarStyle(
        pageConfig: MiniAppPageConfig, toolBar: GZLNavigationBar?, isUpdateTitle: Boolean?
    ) {
        if (toolBar != null) {
            // Custom style hides the toolbar, but the colors below are applied either way.
            if (pageConfig.isNavigationStyleCustom()) {
                L.i("gzl-Status", "setNavigationBarStyle.toolBar.GONE")
                toolBar.setVisibility(View.GONE)
            } else {
                L.i("gzl-Status", "setNavigationBarStyle.toolBar.VISIBLE")
                toolBar.setVisibility(View.VISIBLE)
                // Only true updates the title; false and null keep the current one.
                if (isUpdateTitle == true) {
                    toolBar.setTitleText(pageConfig.getNavigationBarTitleText(), null)
                }
            }
            toolBar.setNavigationBarColors(
                pageConfig.getNavigatorBarTextColor(),
                pageConfig.getNavigationBarBackgroundColor(),
                null,
                null
            )
        }
    }

    fun setStatusBarByPageConfig(activity: Activity, pageConfig: MiniAppPageConfig) {
        L.i(
            "gzl-Status",
            ("MiniAppThemeUtil.setStatusBarByPageConfig,activity=" + activity + ",pageConfig="
                    + JSON.toJSONString(pageConfig))
        )
        // Custom style goes translucent so content can sit under the status bar; otherwise the bar
        // takes the parsed navigation bar background color.
        if (pageConfig.isNavigationStyleCustom()) {
            L.i("gzl-Status", "MiniAppThemeUtil.setStatusBarByPageConfig.setTransparent")
            StatusBarUtil.setTranslucentStatusBar(activity)
        } else {
            L.i("gzl-Status", "MiniAppThemeUtil.setStatusBarByPageConfig.setColorNoTranslucent")
            StatusBarUtil.setStatusBarColor2(
                activity, ColorNormalizer.parseColor(pageConfig.getNavigationBarBackgroundColor())
            )
        }
        // Independent of the branch above: the dark flag picks setStableLayout, otherwise
        // setLightStatusBar.
        if (pageConfig.isStatusBarDark()) {
            L.i("gzl-Status", "MiniAppThemeUtil.setStatusBarByPageConfig.setDarkMode")
            StatusBarUtil.setStableLayout(activity)
        } else {
            L.i("gzl-Status", "MiniAppThemeUtil.setStatusBarByPageConfig.setLightMode")
            StatusBarUtil.setLightStatusBar(activity)
        }
    }

    fun applyCustomNavigationLayout(
        pageConfig: MiniAppPageConfig, view: View?
    ) {
        if (view == null) return
        if (pageConfig.isNavigationStyleCustom()) {
            // The cast requires FrameLayout params; the top margin keeps the view below the
            // translucent status bar that custom style sets.
            val layoutParams =
                view.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(view.getContext())
            view.setLayoutParams(layoutParams)
        }
        // Made visible in both styles, not only the custom one.
        view.setVisibility(View.VISIBLE)
    }
}
