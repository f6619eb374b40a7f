package unnamed

import android.app.Activity
import android.content.Intent
import com.tuya.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.tuya.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.tuya.smart.ota.ui.kit.contract.UpgradeDevListContract

/**
 * The device OTA list of a home (relationId): loads the devices with new firmware, shows them, the
 * empty page or the retry view, and starts a device's upgrade once its checker (if any) agrees.
 * A device's status change goes to the view, which hands it back (handleDevStatus) for the list.
 */
class UpgradePresenter(
    private val activity: Activity,
    relationId: String,
    private val view: UpgradeDevListContract.IDevListView
) : UpgradeDevListContract.IPresenter {

    private val model = UpgradeDevListModel(activity, relationId, object : UpgradeDevListModel.Callback {
        override fun onDevicesLoaded(list: List<UpgradeDevUIBean>) {
            view.hideLoadingView()
            if (list.isEmpty()) {
                view.showEmptyView()
            } else {
                view.showUpgradeDevices(list)
            }
        }

        override fun onLoadFailed(errorCode: String?, errorMessage: String?) {
            view.showLoadingView()
        }

        override fun onDevStatusChanged(status: DevOtaStatusUIBean) {
            view.showDevStatus(status)
        }

        override fun onListChanged(status: DevOtaStatusUIBean, list: List<UpgradeDevUIBean>) {
            view.showUpgradeList(status, list)
        }
    })

    fun loadDevList() {
        model.loadUpgradeDevices()
    }

    fun upgradeDevice(devId: String) {
        val checker = model.getUpgradeChecker(devId)
        if (checker == null) {
            model.startDevUpgrade(devId, false)
        } else {
            checker.check { model.startDevUpgrade(devId, false) }
        }
    }

    /** The device's firmware details; coming back reloads the list. */
    fun onDeviceClick(devId: String) {
        val intent = Intent().setClassName(activity, DETAILS)
            .putExtra("devId", devId)
            .putExtra("from_dev_list", true)
        activity.startActivityForResult(intent, REQUEST_DETAILS)
    }

    fun handleDevStatus(statusBean: DevOtaStatusUIBean) {
        model.updateDevStatus(statusBean)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_DETAILS) {
            loadDevList()
        }
    }

    fun destroy() {
        model.destroy()
    }

    private companion object {
        const val DETAILS = "com.tuya.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity"
        const val REQUEST_DETAILS = 1001
    }
}
