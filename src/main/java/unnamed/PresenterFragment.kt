package unnamed

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class PresenterFragment<T : BasePresenter> : BaseFragment2() {

    var presenter: T? = null

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }
}
