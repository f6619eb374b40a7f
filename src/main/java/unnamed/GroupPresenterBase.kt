/*
 * Abstract presenter base that adds no members to BasePresenter.
 */
package unnamed

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class GroupPresenterBase : BasePresenter()
