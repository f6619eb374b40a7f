package unnamed

import android.app.Activity
import android.os.Bundle
import com.tuya.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView

/**
 * The presenter of the group device picker (GroupListActivity) for a target: the app's group
 * editor (create a group from a device, or edit one), which reads the device or group from the
 * launching extras.
 */
object GroupListPresenterFactory {
    @JvmStatic
    fun createPresenter(target: String?, bundle: Bundle?, activity: Activity, view: IGroupListView): IGroupListPresenter {
        return GroupEditPresenter(activity, view)
    }
}
