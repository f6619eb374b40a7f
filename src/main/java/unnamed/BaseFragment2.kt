package unnamed

import android.os.Bundle

/**
 * Base of the pairing pages: the page's layout (getLayoutId) is set on create, then the toolbar is
 * taken (initToolbar) and the page fills its views (initView), reads its data (initData) and sets
 * its click handlers (initListener), in that order.
 */
abstract class BaseFragment2 : BaseActivity() {
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun initListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initToolbar()
        initView()
        initData()
        initListener()
    }
}
