/*
 * Hosts a tab-bar mini app screen: it reads per-tab page ids, paths and deltas from the launching
 * intent and builds one GZLInnerFragment per tab in a ViewPager2. Swiping is turned off, so the
 * page changes only when a BottomNavigationView item is clicked, and that menu is trimmed to the
 * tab count. onCreate runs initData, then initViewPager, then initTheme, but initTheme runs only
 * when a tab bar config exists. onNewIntent either just checks one menu item for switchTab or
 * reruns that same sequence. The ITabSpec methods run their view changes on the UI thread, and the
 * activity is pushed onto the page stack for its mini app id and extra id and popped again in
 * onDestroy.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.tuya.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.tuya.smart.gzlminiapp.core.event.ThemeChangeModel
import unnamed.ActivityNavigator
import unnamed.BaseMiniAppActivity
import unnamed.ActivityTransitions
import unnamed.ColorNormalizer
import unnamed.IconLoader
import unnamed.MiniAppPageStack
import unnamed.MiniAppThemeUtil
import unnamed.RAnims
import unnamed.RIds
import unnamed.RLayouts

class GZLTabActivity : BaseMiniAppActivity(), ITabSpec, IThemeChangeEvent {

    /**
     * Page ids in tab order; its size becomes tabCount, so if this extra is absent the screen has
     * zero tabs.
     */
    private var pageIds: ArrayList<Int>? = null
    /**
     * Paths in tab order; onNewIntent also uses this list to map a switchTab path back to a tab
     * index.
     */
    private var pagePaths: ArrayList<String>? = null
    /**
     * Per-tab values passed into each fragment's bundle; a missing entry becomes 0.
     */
    private var deltas: ArrayList<Int>? = null
    /**
     * Keeps the value from the last intent that carried it, defaulting to 0; it must be below the
     * menu size when the check at the end of initViewPager runs.
     */
    private var tabSelectedIndex: Int = 0
    /**
     * Key under which this activity is registered in the page stack.
     */
    private var customPagePath: String? = null
    /**
     * Number of tabs, derived from pageIds; must be at most 5 because initViewPager calls
     * subList(tabCount, 5).
     */
    private var tabCount: Int = 0
    private val tag = "GZLTabActivity"
    override fun initLayout() {
    }
    /**
     * Only extras that are present overwrite the fields, so on a repeat call from onNewIntent any
     * missing extra keeps its earlier value; the stack push happens on every call.
     */
    fun initData(intent: Intent) {
        L.i(tag, "initData")
        if (intent.hasExtra("pageIds")) {
            pageIds = intent.getIntegerArrayListExtra("pageIds")

        }
        if (intent.hasExtra("pagePaths")) {
            pagePaths = intent.getStringArrayListExtra("pagePaths")
        }
        if (intent.hasExtra("deltas")) {
            deltas = intent.getIntegerArrayListExtra("deltas")
        }
        if (intent.hasExtra("tabSelectedIndex")) {
            tabSelectedIndex = intent.getIntExtra("tabSelectedIndex", 0)
        }

        // The whole list goes through its toString, e.g. paths [a, b] give "<id>/home_tab/[a, b]";
        // with no list the literal text null is used.
        customPagePath = if (pagePaths != null) "${miniAppId}/home_tab/${pagePaths}" else "${miniAppId}/home_tab/null"
        tabCount = pageIds?.size ?: 0
        MiniAppPageStack.getOrCreate(miniAppId, extraId).pushPage(customPagePath, this)
        L.i(tag, "customPagePath=$customPagePath")
    }

    /**
     * Posts a requestLayout on the container 500 ms later through the view's handler, so it runs
     * on the UI thread.
     */
    fun delayLayoutRequest() {
        findViewById<LinearLayout>(RIds.layout_conatiner)!!.postDelayed({
            findViewById<LinearLayout>(RIds.layout_conatiner)!!.requestLayout()
        }, 500)
    }

    /**
     * 只支持最多5个tab
     */
    companion object {
        /**
         * A tab's position in this list is its index: the click listener uses indexOf on it, and
         * initViewPager removes the ids from tabCount onward.
         */
        private val menuIds = listOf(
            RIds.menu_0,
            RIds.menu_1,
            RIds.menu_2,
            RIds.menu_3,
            RIds.menu_4
        )
    }

    /**
     * Shows text as a numeric badge; e.g. "3" shows 3, while "new" throws NumberFormatException,
     * which is caught after getOrCreateBadge has already added a badge with no number.
     */
    override fun setTabText(index: Int?, text: String?) {
        runOnUiThread {
            if (index != null) {
                var item = findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(index)
                val drawable: BadgeDrawable = findViewById<BottomNavigationView>(RIds.bottom_nav)!!.getOrCreateBadge(item.itemId)
                if (text != null) {
                    try {
                        drawable.setNumber(text.toString().toInt())
                    }catch (t:Exception){
                        t.printStackTrace()
                    }
                }


            }
        }
    }


    fun initViewPager() {
        L.i(tag, "initViewPager")
        // Keeps the other pages alive, e.g. 4 tabs give a limit of 3; with 0 or 1 tab the limit is
        // still 1.
        findViewById<ViewPager2>(RIds.viewPager)!!.offscreenPageLimit = Math.max(1, tabCount - 1)


        findViewById<ViewPager2>(RIds.viewPager)!!.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabCount

            override fun createFragment(position: Int): Fragment {
                val fragment = GZLInnerFragment()
                // Null when there is no tab bar config or its list is shorter than position; an
                // empty string when that entry has no text.
                var text = miniApp?.appConfig?.tabBarConfig()?.let { if (it.list?.size ?: 0 > position) it.list?.get(position)?.text ?: "" else null }

                // Each list is bounds-checked by position, so a short list yields null, and the
                // page id and delta then fall back to 0.
                val pageId = pageIds?.let { if (it.size > position) it[position] else null }
                var pagePath = pagePaths?.let { if (it.size > position) it[position] else null }
                val delta = deltas?.let { if (it.size > position) it[position] else null }
                fragment.arguments = ActivityNavigator.createBundle(miniAppId,extraId, pageId ?: 0,pagePath, delta ?: 0, text)
                return fragment
            }
        }
        // With swiping off, only menu clicks or setCurrentItem change the page.
        findViewById<ViewPager2>(RIds.viewPager)!!.isUserInputEnabled = false
        if (tabCount <= 1) {
            findViewById<BottomNavigationView>(RIds.bottom_nav)!!.visibility = View.GONE
        } else {
            findViewById<BottomNavigationView>(RIds.bottom_nav)!!.visibility = View.VISIBLE
        }

        // Despite the name, these are the ids removed, e.g. tabCount 3 removes menu_3 and menu_4,
        // leaving items whose indexes match the pager positions.
        val usedIds = menuIds.subList(tabCount, menuIds.size)
        usedIds.forEach {
            (findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.removeItem(it))
        }
        for (i in 0 until tabCount) {
            // With no config entries, the items keep their layout titles and icons and get no
            // click listener.
            if (miniApp?.appConfig?.tabBarConfig()?.list.isNullOrEmpty()) {
                continue
            }
            (findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(i)).apply view@{

                // get(i) needs the config list to hold at least tabCount entries.
                this.title = miniApp?.appConfig?.tabBarConfig()?.list?.get(i)?.text

                val drawable = this@GZLTabActivity.let {
                    IconLoader.loadTabIcon(
                        it,
                        miniApp?.appConfig?.tabBarConfig()?.list?.get(i)?.iconPath,
                        miniApp?.appConfig?.tabBarConfig()?.list?.get(i)?.selectedIconPath,
                        miniAppId,
                        miniApp?.getBundlePath()
                    )
                }
                // If the loader returns null, the item keeps its current icon.
                if (drawable != null) {
                    this@view.icon = drawable


                }
                // Maps the item back to a tab through menuIds, switches the page without animation
                // and records the index in the config; returning false does not consume the click.
                setOnMenuItemClickListener {
                    val index = menuIds.indexOf(it.itemId)
                    findViewById<ViewPager2>(RIds.viewPager)!!.setCurrentItem(index, false)
                    miniApp?.appConfig?.tabBarConfig()?.index = index
                    false
                }
            }
        }

        // Posted so that the check is made after the trimmed menu has been applied to the view.
        findViewById<BottomNavigationView>(RIds.bottom_nav)!!.post {
            findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(tabSelectedIndex).isChecked = true
        }

    }

    /**
     * Only true animates; null or false hide at once. When animated, GONE is set in
     * onAnimationEnd, so the bar stays visible while it slides out.
     */
    override fun hideTabBar(animated: Boolean?) {
        runOnUiThread {
            if (animated == true) {
                var anim = AnimationUtils.loadAnimation(
                    this@GZLTabActivity,
                    RAnims.gzl_miniapp_translate_bottom_out
                )

                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        findViewById<BottomNavigationView>(RIds.bottom_nav)!!.visibility = View.GONE
                        findViewById<BottomNavigationView>(RIds.bottom_nav)!!.bringToFront()

                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.startAnimation(anim)

            } else {
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.visibility = View.GONE
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.bringToFront()

            }

        }

    }


    /**
     * An index outside the menu throws from getItem; the exception is caught and printed.
     */
    override fun setTabTitle(index: Int?, text: String?) {
        runOnUiThread {
            if (index != null) {
                try {
                    val item = findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(index)
                    item.title = text

                }catch (t:Exception){
                    t.printStackTrace()
                }

            }
        }
    }

    override fun getPageName(): String {
        return "GZLTabActivity"
    }

    /**
     * The icon is replaced only when both paths are non-empty, while the title is always set, even
     * to null.
     */
    override fun setTabItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?) {
        runOnUiThread {
            if (index != null) {
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(index)?.apply item@{
                    if (!TextUtils.isEmpty(iconPath) && !TextUtils.isEmpty(selectedIconPath)) {
                        this@item.icon = IconLoader.loadTabIcon(this@GZLTabActivity, iconPath, selectedIconPath, miniAppId, miniApp?.getBundlePath())
                    }
                    this@item.title = text
                }
            }
        }
    }

    /**
     * Applies the config to the bottom nav, then rebuilds the colored icons through
     * setTabBarStyle; it runs again on each theme change event.
     */
    fun initTheme() {
        L.i(tag, "initTheme")

        var config = miniApp?.appConfig?.tabBarConfig()
        MiniAppThemeUtil.applyTabBarConfig(config, findViewById(RIds.bottom_nav))
        setTabBarStyle(config?.color, config?.selectedColor, config?.backgroundColor, config?.borderStyle)


    }

    /**
     * Visibility is set before the animation starts so that the slide-in can be seen.
     */
    override fun showTabBar(animated: Boolean?) {
        runOnUiThread {
            findViewById<BottomNavigationView>(RIds.bottom_nav)!!.visibility = View.VISIBLE
            if (animated == true) {
                val anim = AnimationUtils.loadAnimation(
                    this@GZLTabActivity,
                    RAnims.gzl_miniapp_translate_bottom_in
                )
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.startAnimation(anim)

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        L.i(tag, "onCreate")
        // The fade is set up before super.onCreate.
        ActivityTransitions.fadeIn(this)
        super.onCreate(savedInstanceState)
        setContentView(RLayouts.activity_base_miniapp)
        // initData must come before initViewPager, because it fills tabCount and the per-tab lists
        // that the adapter reads.
        initData(intent)
        initViewPager()
        if (miniApp?.appConfig?.tabBarConfig() != null) {
            initTheme()
        }

        // The extra is blanked on the held intent, so later reads of that intent do not repeat the
        // finish request.
        if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
            intent.putExtra("closeOthers", "")
            MiniAppPageStack.getOrCreate(miniAppId, extraId).postPageFinish(miniAppId,extraId,hashCode())
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        MiniAppPageStack.getOrCreate(miniAppId, extraId).popPage(this)
    }

    /**
     * A theme change re-reads the tab bar config and recolors the bar.
     */
    override fun onEvent(model: ThemeChangeModel) {
        initTheme()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        L.i(tag, "==onNewIntent==$intent")
        // switchTab only checks the matching menu item and leaves the pager and the stack
        // unchanged.
        if(intent.hasExtra("switchTab")){
            val pagePath = intent.getStringExtra("pagePath")
            // E.g. paths [a, b, c] with pagePath "b" give 1; an unknown path or a missing list
            // gives -1, so nothing is checked.
            var index = pagePaths?.indexOf(pagePath)  ?: -1
            if (index > -1 && index < tabCount) {
                (findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(index)).isChecked = true
            }
        }else {

            // A full rerun merges the new extras over the old ones, pushes onto the stack again
            // and attaches a new adapter.
            initData(intent)
            initViewPager()
            if (miniApp?.appConfig?.tabBarConfig() != null) {
                initTheme()
            }

        }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Removing the badge also clears any number set by setTabText; a bad index is caught and
     * printed.
     */
    override fun hideTabBarRedDot(index: Int?) {
        runOnUiThread {
            if (index != null) {
                try {
                    var item = findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(index)
                    findViewById<BottomNavigationView>(RIds.bottom_nav)!!.removeBadge(item.itemId)
                }catch (t:Exception){
                    t.printStackTrace()
                }

            }
        }
    }

    /**
     * Each item's icon is rebuilt from config entry i as a state drawable tinted with the normal
     * and selected colors, so the config list needs at least as many entries as the menu has
     * items.
     */
    override fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?) {
        runOnUiThread {
            val colorValue = ColorNormalizer.parseColor(color)
            val selectedColorValue = ColorNormalizer.parseColor(selectedColor)
            val backgroundColorValue = ColorNormalizer.parseColor(backgroundColor)

            findViewById<BottomNavigationView>(RIds.bottom_nav)!!.setBackgroundColor(backgroundColorValue)
            for (i in 0 until (findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.size())) {
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(i).apply item@{
                   // Null when there is no config, in which case loadIcon receives null paths.
                   var item=miniApp?.appConfig?.tabBarConfig()?.list?.get(i)
                    val iconPath = IconLoader.loadIcon(
                        this@GZLTabActivity, item?.iconPath, miniAppId, miniApp?.getBundlePath()
                    )
                    val selectedIconPath = IconLoader.loadIcon(
                        this@GZLTabActivity, item?.selectedIconPath, miniAppId, miniApp?.getBundlePath()
                    )

                    val drawable =
                        IconLoader.createStateDrawable(colorValue, selectedColorValue, iconPath, selectedIconPath)
                    this@item.icon = drawable
                }
            }
        }
    }

    /**
     * Removing first and then recreating gives a fresh badge with no number, so it shows a plain
     * dot even if a count was set before.
     */
    override fun showTabBarRedDot(index: Int?) {
        runOnUiThread {
            if (index != null) {
                var item = findViewById<BottomNavigationView>(RIds.bottom_nav)!!.menu.getItem(index)
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.removeBadge(item.itemId)
                findViewById<BottomNavigationView>(RIds.bottom_nav)!!.getOrCreateBadge(item.itemId)
            }
        }
    }
    // Forwards the mini app id to every inner page fragment.
    override fun dispatchMiniAppId(miniAppId: String?) {
        // Only fragments that the support fragment manager currently holds are reached, so a tab
        // the adapter has not created yet does not receive the id.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if(fragment is GZLInnerFragment){
                (fragment as GZLInnerFragment).dispatchMiniAppId(miniAppId)
            }
        }

    }
}
