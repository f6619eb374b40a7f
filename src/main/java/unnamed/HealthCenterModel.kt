/*
 * Decides whether the health center entrance is shown and which pid to return, using a server
 * show-status check, a server pid request and two preference entries that cache their results. b
 * asks the server for show status until an entrance is granted in this instance, then serves the
 * stored pid and refetches it only when that value is null or empty. Fetched pids pass through
 * PidCachingListener, which stores them before forwarding, and c forwards product info requests to
 * the same lazily created HealthCenterBusiness.
 */
package unnamed

import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.homepage.health.center.api.business.IHealthCenterModel

class HealthCenterModel: IHealthCenterModel {
    private val model by lazy { HealthCenterBusiness() }

    /**
     * Held only in memory and false for each new instance, so the first b call on an instance goes
     * to the server even when the stored flag is already true.
     */
    private var entranceEnabled: Boolean = false

    override fun b(listener: HealthCenterResultListener) {
        val hasShow = PreferencesUtil.getBoolean("has_show_health_center_view")
        // Both flags must be true to skip the status request; the stored flag alone, which
        // survives restarts, is not enough.
        if (hasShow && entranceEnabled) {
            val localPid = PreferencesUtil.getString("health_center_view_pid")
            if (!localPid.isNullOrEmpty()) {
                listener.a(true, localPid)
            } else {
                fetchPidFromServer(listener)
            }
        } else {
            model.requestShowStatus(object : HealthCenterResultListener {
                override fun a(entrance: Boolean, pId: String) {
                    if (entrance) {
                        // entrance is true on this branch, so this enables the in-memory flag and
                        // persists the stored flag before the pid is fetched.
                        entranceEnabled = entrance
                        PreferencesUtil.set("has_show_health_center_view", entrance)
                        fetchPidFromServer(listener)
                    } else {
                        // A disabled entrance is reported with an empty pid and nothing is stored,
                        // so the next call asks the server again.
                        listener.a(false, "")
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    listener.onError(errorCode, errorMessage)
                }
            })
        }
    }

    override fun c(productIds: String, listener: HealthCenterPanelInfoResultListener) {
        model.requestProductInfo(productIds, listener)
    }

    private fun fetchPidFromServer(listener: HealthCenterResultListener) {
        model.requestPid(PidCachingListener(listener))
    }

    private class PidCachingListener(private val listener: HealthCenterResultListener) :
        HealthCenterResultListener {
        /**
         * Reports entrance as received. An empty pid is still saved, so the next call fetches
         * it again.
         */
        override fun a(entrance: Boolean, pId: String) {
            PreferencesUtil.set("health_center_view_pid", pId)
            listener.a(entrance, pId)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            listener.onError(errorCode, errorMessage)
        }
    }

    companion object {
        val TAG: String = HealthCenterModel::class.java.simpleName
    }
}
