/*
 * Abstract presenter contract: subclasses load data, refresh views, bind and unbind events.
 */
package unnamed

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class BasePagePresenter : BasePresenter() {
    abstract fun loadData()

    abstract fun refreshView()

    abstract fun bindEvents()

    abstract fun unbindEvents()
}
