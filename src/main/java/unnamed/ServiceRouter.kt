/*
 * Routes a tap on a service entry by its attributeKey. Two keys start a social-login binding for
 * the current home, the energy key opens a home-selection dialog for stopping a service, and any
 * other key opens the bean's url through the web route. The binding paths show a loading dialog
 * that their callbacks dismiss, and on error both callbacks fall back to openUrl. The dialog's
 * confirm listener maps the checked boxes back onto the same home list to build the intent for
 * WiserStopServiceActivity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.personal_third_service.EliqEnergyBean
import com.tuya.smart.personal_third_service.WiserStopServiceActivity
import com.tuya.smart.personal_third_service.bean.SingleServiceBean
import com.tuya.smart.statapi.StatService
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.wiserlib.EliqEnergyStatusBean

object ServiceRouter {
    class StopServiceConfirmListener(private val beans: List<EliqEnergyStatusBean>, private val context: Context) :
        BooleanConfirmAndCancelListener {

        /**
         * The status array's indices match beans, because the dialog was built from the same list
         * in the same order. For example, homes 11, 22 and 33 checked true, false, true give
         * homeIds "11,33".
         */
        override fun onConfirm(status: Any?): Boolean {
            val beans = mutableListOf<EliqEnergyStatusBean>()
            (status as BooleanArray?)!!.forEachIndexed { index, b ->
                if (b) {
                    beans.add(this@StopServiceConfirmListener.beans[index])
                }
            }
            val ids = beans.map { it.homeId }.joinToString(",")
            val intent = Intent(context, WiserStopServiceActivity::class.java)
            intent.putExtra("homeIds", ids)
            context.startActivity(intent)
            return true
        }

        override fun onCancel(status: Any?): Boolean {
            return true
        }

    }

    class UrlFallbackCallback(val context: Context, val bean: SingleServiceBean) : ITuyaResultCallback<Boolean> {

        override fun onSuccess(result: Boolean) {
            LoadingDialogUtils.dismissLoading()
        }

        override fun onError(code: String?, error: String?) {
            LoadingDialogUtils.dismissLoading()
            openUrl(context as? Activity, bean.url)
        }
    }

    class StatisticsCallback(val context: Context, val bean: SingleServiceBean) : ITuyaResultCallback<Boolean> {

        override fun onSuccess(result: Boolean) {
            LoadingDialogUtils.dismissLoading()
            // The statistics event is sent only on a true result; a false result just dismisses
            // the loading dialog.
            if (result) {
                (MicroServiceContext.getServiceManager().a(StatService::class.java.name) as StatService).u1("84dd2aead73558e6501eee6a32b6c5e1")
            }
        }

        override fun onError(code: String?, error: String?) {
            LoadingDialogUtils.dismissLoading()
            openUrl(context as? Activity, bean.url)
        }
    }


    fun handleServiceClick(bean: SingleServiceBean, context: Context, eliqEnergyBean: EliqEnergyBean?) {
        when (bean.attributeKey) {
            "ECHO_SUPPORT" -> {
                LoadingDialogUtils.showLoading(context)
                val familyService = MicroServiceContext.getServiceManager().a(AbsFamilyService::class.java.name) as AbsFamilyService?
                (familyService?.w1() ?: 0L).let {
                    // context is cast with as, so a context that is not an Activity throws
                    // ClassCastException here.
                    SocialLoginBindManager.getInstace().c(context as Activity, it.toString(), StatisticsCallback(context, bean))
                }
            }
            "GOOGLE_HOME_SUPPORT" -> {
                LoadingDialogUtils.showLoading(context)

                val familyService = MicroServiceContext.getServiceManager().a(AbsFamilyService::class.java.name) as AbsFamilyService?
                (familyService?.w1() ?: 0L).let {
                    SocialLoginBindManager.getInstace().d(context as Activity, it.toString(), UrlFallbackCallback(context, bean))
                }
            }
            "energy_insights" -> {
                // Nothing happens without energy data or with an empty home list. Otherwise, the
                // first home starts checked.
                val eliqEnergyBean = eliqEnergyBean ?: return
                val homeNameList = eliqEnergyBean.list.map { it.homeName }
                if (homeNameList.isEmpty()) {
                    return
                }
                val checks = BooleanArray(homeNameList.size) { false }
                checks[0] = true
                FamilyDialogUtils.f0(context,
                    context.getString(StringRes2.wiser_energy_stop_service_dialog_button_title),
                    homeNameList.toTypedArray(),
                    checks,
                    StopServiceConfirmListener(eliqEnergyBean.list, context))
            }
            else -> {
                openUrl(context as? Activity, bean.url)
            }
        }



    }

    /**
     * activity is null when the caller's context is not an Activity. The url travels in the bundle
     * under "Uri" to the "tuyaweb" route.
     */
    fun openUrl(activity: Activity?, url: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        val route = SchemeNavigator.createRouteWithBundle(activity, "tuyaweb", bundle)
        SchemeNavigator.openRoute(route)
    }
}
