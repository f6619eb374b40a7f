/*
 * Builds one EliqEnergyBean from a list of energy status beans, picking a status label and a
 * boolean flag by checking the beans' activeStatus values. The when branches are tried in order
 * and the first match wins.
 */
package unnamed

import android.content.Context
import com.tuya.smart.personal_third_service.EliqEnergyBean
import com.tuya.smart.wiserlib.EliqEnergyStatusBean

object EliqEnergyMapper {
    fun toEnergyBean(context: Context, energyStatusBeans: List<EliqEnergyStatusBean>): EliqEnergyBean {
        return when {
            // This check has to come first: all{} is true on an empty list, so an empty list would
            // otherwise match the all-subscribed branch.
            energyStatusBeans.size == 0 -> {
                EliqEnergyBean(energyStatusBeans, "", false)
            }
            energyStatusBeans.all {
                it.activeStatus == 1
            } -> {
                EliqEnergyBean(
                    energyStatusBeans,
                    context.getString(StringRes2.wiser_service_energy_insights_status_subscribed), true
                )
            }
            energyStatusBeans.all {
                it.activeStatus == 2
            } && energyStatusBeans.none { it.activeStatus == 1 } -> {
                EliqEnergyBean(
                    energyStatusBeans,
                    context.getString(StringRes2.wiser_service_energy_insights_status_unsubscribed), false
                )
            }
            energyStatusBeans.all {
                it.activeStatus == 0
            } -> {
                EliqEnergyBean(energyStatusBeans, "", false)
            }
            else ->
                EliqEnergyBean(energyStatusBeans.filter {
                    it.activeStatus == 1
                }, "", true)
        }
    }
}
