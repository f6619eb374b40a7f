package unnamed

import android.os.Bundle
import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class PresenterFragment<T : BasePresenter> : BaseFragment2() {

    var presenter: T? = null

    /** Makes the page's presenter from its extras, before the page is laid out. */
    open fun initPresenter() {}

    /** Starts watching the phone's Wi-Fi, once the page is shown. */
    open fun initWifi() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        initPresenter()
        super.onCreate(savedInstanceState)
        initWifi()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }
}
