/*
 * Shows a hub-offline dialog on the home page and can route the user to a device-reset page.
 * checkOfflineHubs scans the home items for offline hubs and calls showOfflineDialog with an index
 * for the hub kind. That method shows the dialog only while a per-home flag in KeyValueStore is
 * true and no dialog is already showing. Connect, confirm and cancel all clear the shared
 * offlineDialog reference; connect and confirm also write the flag false, so the dialog stays
 * hidden for that home afterwards.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.wiserlib.WiserPidUtil

class HubDialogHelper {
    companion object {
        val instance = HubDialogHelper()
        /**
         * Shared by every helper and listener; set when showOfflineDialog opens a dialog and
         * checked to stop a second one opening.
         */
        private var offlineDialog: Dialog? = null
    }

    /**
     * hubId receives the home id from showOfflineDialog, so onConfirm writes the same flag key
     * that method reads.
     */
    class OfflineConnectListener(
        private val hubId: Long?,
        private val context: Context
    ) : BooleanConfirmAndCancelListener {
        override fun onConfirm(o: Any?): Boolean {
            // Writing false stops later showOfflineDialog calls for this home; the notification
            // dialog then opens at once.
            KeyValueStore.putBoolean(hubId.toString(), false)
            offlineDialog = null
            HubDialogHelper.instance.showNotificationDialog(context)
            return true
        }

        override fun onCancel(o: Any?): Boolean {
            offlineDialog = null
            return true
        }
    }

    /**
     * Both callbacks only return true and change no state.
     */
    class AlwaysConfirmListener : BooleanConfirmAndCancelListener {
        override fun onConfirm(o: Any?): Boolean {
            return true
        }

        override fun onCancel(o: Any?): Boolean {
            return true
        }
    }

    fun checkOfflineHubs(
        context: Context,
        uiBeans: List<HomeItemUIBean>
    ) {
        // The app's custom sign string picks the branch: the matching variant checks only
        // isElkoHub products and uses index -1, while the other checks isWiserHub and isBasicHub
        // products.
        if ("Elko" == ServiceLocator.getApplication()
                .getString(R.string.custom_app_sign)
        ) {
            // Check if there are any offline Elko hubs.
            for (bean in uiBeans) {
                if (bean.getId().startsWith("dev-")) {
                    // Ids look like "dev-abc"; dropping the four-character prefix leaves "abc" as
                    // the device id.
                    val devId = bean.getId().substring(4)
                    val deviceBean: DeviceBean? =
                        TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                            ?: // skip if DeviceBean is null
                            continue
                    val productId = deviceBean!!.getProductId()
                    val isOnline = deviceBean.getIsOnline()

                    // Check the device is Elko hub and it's offline or not
                    if (!isOnline && WiserPidUtil.isElkoHub(productId)) {
                        // Called for each offline hub found; repeat calls return early while
                        // offlineDialog is showing.
                        showOfflineDialog(context, -1)
                    }
                }
            }
        } else {
            // Check if there are any offline Wiser or basic hubs; an offline Wiser hub takes precedence
            var isHasBasicHub = false
            for (bean in uiBeans) {
                if (bean.getId().startsWith("dev-")) {
                    val devId = bean.getId().substring(4)

                    // Attempt to retrieve the device bean
                    val deviceBean: DeviceBean? =
                        TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                            ?: continue // skip if DeviceBean is null
                    val productId = deviceBean!!.getProductId()
                    val isOnline = deviceBean.getIsOnline()

                    // Check the device is wn hub and whether it's offline or not
                    if (!isOnline && (WiserPidUtil.isWiserHub(productId) || WiserPidUtil.isBasicHub(
                            productId
                        ))
                    ) {
                        // The first offline hub that passes isWiserHub wins: index 0 is shown, the
                        // basic flag is reset and the scan stops. For example, items [offline
                        // basic, offline isWiserHub] first set the flag, then show index 0 and
                        // never show index 1.
                        if (WiserPidUtil.isWiserHub(productId)) {
                            showOfflineDialog(context, 0)
                            isHasBasicHub = false
                            break
                        }
                        isHasBasicHub = true
                    }
                }
            }
            // The flag is set here only when an offline basic hub was seen and no offline
            // isWiserHub hub was.
            if (isHasBasicHub) {
                showOfflineDialog(context, 1)
            }
        }
    }

    fun showNotificationDialog(context: Context) {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.homepage_notification_dialog_content, null, false)
        FamilyDialogUtils.d0(
            context,
            context.getString(R.string.wiser_hub_not_now_title),
            "",
            context.getString(R.string.ty_alert_confirm),
            "",
            false,
            view,
            AlwaysConfirmListener()
        )
    }

    fun showOfflineDialog(context: Context, index: Int) {
        val familyService =
            ServiceManager.getInstance()
                .findService(AbsFamilyService::class.java.name) as AbsFamilyService?

        // Get the homeId from FamilyService
        val homeId: Long? = familyService?.w1()
        // A null homeId gives the key "null". The flag gates the dialog and is written false by
        // connect or confirm.
        val isVaild = KeyValueStore.getBoolean(homeId.toString())
        "showOfflineDialog index：$index"
        if (isVaild) {
            if (offlineDialog == null || !offlineDialog!!.isShowing) {
                if (offlineDialog != null && offlineDialog!!.isShowing) return
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.homepage_offline_dialog_content, null, false)
                // The returned dialog is kept in offlineDialog so the showing check and the
                // listeners can reach it.
                offlineDialog = FamilyDialogUtils.d0(
                    context,
                    context.getString(R.string.wiser_hub_offline_title),
                    "",
                    context.getString(R.string.wiser_hub_not_now),
                    "",
                    false,
                    view,
                    OfflineConnectListener(homeId, context)
                )
                val btnConnect: TextView = view.findViewById(R.id.tv_connect_hub)
                // The connect button sits in the custom content view, so its click is wired here
                // rather than through the dialog listener, and it carries the hub index along.
                btnConnect.setOnClickListener { view1 -> onConnectHubClick(homeId, index, context, view1) }
            }
        }
    }

    fun onConnectHubClick(
        homeId: Long?,
        index: Int,
        context: Context,
        view1: View
    ) {
        // The flag is written false first so later scans stay silent for this home; the dialog is
        // then closed before navigating.
        KeyValueStore.putBoolean(homeId.toString(), false)
        if (offlineDialog != null) {
            offlineDialog!!.dismiss()
            offlineDialog = null
        }
        val bundle = Bundle()
        bundle.putInt(
            "offline_wn_type",
            index
        ) // -1 for Elko hub, 0 for Wiser hub, 1 for basic hub
        val item =
            SchemeNavigator.createRoute(
                context,
                "config_offline_to_device_reset"
            )
                .withBundle(bundle)
        SchemeNavigator.openRoute(item)
    }
}
