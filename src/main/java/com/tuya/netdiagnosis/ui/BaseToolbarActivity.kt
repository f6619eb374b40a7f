/*
 * Builds an activity whose content view is a vertical LinearLayout, with a Toolbar created in code
 * as its first child. In onCreate the toolbar is installed and styled before the container becomes
 * the content view. NetDiagnosisConfig supplies the toolbar background, navigation icon, title
 * placement and height, and theme values are used as fallbacks. All resources come from the base
 * context, which is wrapped by DynamicResource.i when it is attached.
 */
package com.tuya.netdiagnosis.ui

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.netdiagnosis.NetDiagnosisConfig
import com.tuya.netdiagnosis.R
import com.tuya.smart.dynamic.resource.DynamicResource
import com.tuya.smart.theme.TyTheme
import unnamed.DrawableTinter
import unnamed.RColor
import unnamed.RDimen
import unnamed.RId
import unnamed.RString
import unnamed.RStyle
import unnamed.StatusBarHelper
import unnamed.setStatusBarDarkMode

@Keep
open class BaseToolbarActivity : AppCompatActivity() {

    /**
     * Lazy, so it is created on first use in installToolbar, after the activity already has its
     * base context.
     */
    val container by lazy { LinearLayout(this) }
    /**
     * The ContextThemeWrapper applies NetDiagnosisTheme to this widget alone and leaves the
     * activity theme unchanged.
     */
    val toolbar by lazy {
        Toolbar(
            ContextThemeWrapper(
                this,
                RStyle.NetDiagnosisTheme
            )
        )
    }

    /**
     * This must run before setContentView(container), because it is what puts the toolbar into the
     * container.
     */
    private fun installToolbar() {
        setSupportActionBar(toolbar)

        toolbar.id = RId.net_diagnosis_toolbar_id
        // A background from the config takes precedence; when it is null, the theme's toolbar
        // color is used.
        if (NetDiagnosisConfig.getToolbarThemeBackground() != null) {
            toolbar.background = NetDiagnosisConfig.getToolbarThemeBackground()
        } else {
            toolbar.setBackgroundColor(
                TyTheme.getColor(this, RColor.uispecs_sewiser_toolbar_color_new)
            )
        }

        toolbar.popupTheme = RStyle.NetDiagnosisTheme_Popup
        toolbar.setTitleTextAppearance(this, RStyle.NetDiagnosisTheme_Title)
        toolbar.elevation = resources.getDimensionPixelSize(RDimen.dp_1).toFloat()
        // A negative resource id means no custom icon is set, so the default back arrow is tinted
        // black; if that drawable cannot be loaded, the navigation icon is cleared.
        if (NetDiagnosisConfig.getNavigationIconRes() < 0) {
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.uispecs_sewiser_back)
            val wrappedDrawable = if (drawable != null) {
                DrawableTinter.tint(drawable, TyTheme.getColor(this, RColor.black))
            } else null
            toolbar.navigationIcon = wrappedDrawable
        } else {
            toolbar.navigationIcon = ContextCompat.getDrawable(this, NetDiagnosisConfig.getNavigationIconRes())
        }
        // The click is logged to the tracker and then handled like the system back button.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                onBackPressed()
            }

        })

        // title
        val title = TextView(this)
        title.setBackgroundColor(TyTheme.getColor(this, android.R.color.transparent))
        title.setTextColor(TyTheme.getColor(this, RColor.black))
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimensionPixelSize(RDimen.dp_18).toFloat()
        )
        title.setTypeface(Typeface.DEFAULT_BOLD)
        title.setGravity(Gravity.CENTER)
        title.setText(RString.network_diagnosis)
        val lp = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // When centering is off, the title is only vertically centered and sits at the toolbar's
        // start, after the navigation icon.
        lp.gravity = if (!NetDiagnosisConfig.getTitleCenter()) Gravity.CENTER_VERTICAL else Gravity.CENTER
        toolbar.addView(title, lp)
        //init view
        val toolbarHeight: Int
        // The config value is a dimension resource id, and a negative value means no height is
        // set, so -1 gives WRAP_CONTENT.
        toolbarHeight = if (NetDiagnosisConfig.getToolbarHeight() >= 0) {
            resources.getDimensionPixelSize(NetDiagnosisConfig.getToolbarHeight())
        } else ViewGroup.LayoutParams.WRAP_CONTENT

        val toolbarLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.setLayoutParams(layoutParams)
        container.setOrientation(LinearLayout.VERTICAL)
        // Because the toolbar is added first, anything added to the container later stacks below
        // it.
        container.addView(toolbar, toolbarLayoutParams)
    }

    // 控制statusbar颜色
    private fun initSystemBarColor() {
        // Applies a fixed status bar color with fitsSystemWindows set to true, then turns off dark
        // mode for the status bar.
        setSystemBarColorAboveL(this, Color.parseColor("#3DCD58"), true)
        window.setStatusBarDarkMode(false)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setSystemBarColorAboveL(
        context: Activity,
        color: Int,
        forceTranslucentMode: Boolean
    ) {
        val window = context.window
        // Translucency must be cleared and system bar backgrounds enabled, or Android ignores
        // statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        val contentView = context.findViewById<ViewGroup>(android.R.id.content)
        // The first child of the content frame is laid out behind the status bar, and
        // fitsSystemWindows decides whether it pads itself below the bar; when there is no child,
        // this step is skipped.
        val content = contentView.getChildAt(0)
        content?.let {
            it.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            content!!.fitsSystemWindows = forceTranslucentMode
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun setTranslucentStatus(activity: Activity, on: Boolean) {
        val window = activity.window
        val winParams = window.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        if (on) {
            // Only the translucent-status bit is set or cleared, and the other window flags keep
            // their values.
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // The attributes have to be assigned back, because editing the object alone does not
        // change the window.
        window.attributes = winParams
    }

    /* lifecycle */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installToolbar()
        setContentView(container)

        // Runs after the content view is set, so the status bar setup works on the final view
        // tree.
        StatusBarHelper.setup(this)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here means every resource lookup in the activity goes through DynamicResource.
        super.attachBaseContext(DynamicResource.i(newBase))
    }

    override fun getResources(): Resources {
        // The base context's resources are returned so that lookups such as the dimensions in
        // installToolbar use the wrapped context.
        return baseContext.resources
    }
}
