package unnamed

import android.os.Bundle

/**
 * Base of the pairing pages: the page's layout (getLayoutId) is set on create, then the page reads
 * its data (initData), takes the toolbar (initToolbar), fills its views (initView) and sets its click
 * handlers (initListener), in that order.
 */
abstract class BaseFragment2 : BaseActivity() {
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun initListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initData()
        initToolbar()
        initView()
        initListener()
    }
}
