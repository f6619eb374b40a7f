/*
 * Once registerEventBus has been called, every event posted on StateEventBus is passed to the
 * search view's E0.
 */
package unnamed

import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView

class SearchDevicesPresenter constructor(
    val mSearchDevicesView: ISearchDevicesView
) : PresenterBase() {

    fun registerEventBus() {
        StateEventBus.instance.register {
            mSearchDevicesView.E0(it)
        }
    }

}
