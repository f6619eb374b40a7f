/*
 * Base activity that runs a fixed startup sequence for subclasses. onCreate registers the activity
 * in ActivityStack, then runs beforeSetContentView, inflates getLayoutId, applies the pad dialog
 * layout, passes the intent extras to parseIntentExtras, and finally calls setupViews and
 * initData. The presenter is created in initData through createPresenter, so a subclass that
 * overrides initData must call super to get one. onDestroy unregisters the activity and destroys
 * the presenter.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.theme.TyTheme

abstract class BasePresenterActivity<T : BasePresenter> : BaseActivity() {

    var presenter: T? = null
    /**
     * Read once when the activity is constructed; it is the default system bar colour used when
     * useCustomSystemBar returns true.
     */
    val themeColor: Int = TyTheme.getB1()

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun getPageName(): String = javaClass.simpleName

    open fun beforeSetContentView() {
        // Hook for subclasses
    }

    open fun parseIntentExtras(extras: Bundle?) {
        // Hook for subclasses to extract intent data
    }

    open fun setupViews() {
        initToolbar()
    }

    open fun initData() {
        presenter = createPresenter()
    }

    open fun createPresenter(): T? = null

    open fun getSystemBarColor(): Int = themeColor

    open fun useCustomSystemBar(): Boolean = false

    override fun initSystemBarColor() {
        if (useCustomSystemBar()) {
            StatusBarHelper.applyStatusBarColor(
                this,
                getSystemBarColor(),
                true,
                TyTheme.isLightColor(getSystemBarColor())
            )
        } else {
            super.initSystemBarColor()
        }
    }

    override fun isUseCustomTheme(): Boolean = PadLayoutUtils.shouldApplyPadDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.pushActivity(this)

        beforeSetContentView()
        setContentView(getLayoutId())
        PadLayoutUtils.applyPadDialogLayout(this)
        parseIntentExtras(intent.extras)

        setupViews()
        initData()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.removeActivity(this)
        presenter?.onDestroy()
    }
}
