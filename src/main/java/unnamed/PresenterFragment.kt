package unnamed

import android.os.Bundle
import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class PresenterFragment<T : BasePresenter> : BaseFragment2() {

    var presenter: T? = null

    /** Makes the page's presenter from its extras, once the page is laid out (it may put a fragment in it). */
    open fun initPresenter() {}

    /** Starts watching the phone's Wi-Fi, once the page is shown. */
    open fun initWifi() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        initWifi()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }
}
