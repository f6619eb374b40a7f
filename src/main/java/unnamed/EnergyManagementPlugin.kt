package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymanagement.EnergyManagementPresenter
import com.tuya.smart.homepage.energymanagement.ViewDecorator

/**
 * The home page's energy entrance: a presenter that checks the entrance of a home and opens its
 * panel, over a ViewDecorator of the host fragment (when that fragment is an energy view).
 */
class EnergyManagementPlugin private constructor(context: Context, fragment: Fragment) : EnergyManagementApi {
    @Suppress("UNCHECKED_CAST")
    private val presenter = EnergyManagementPresenter(
        fragment.lifecycle,
        UseCaseHandler.get(UseCaseThreadPoolScheduler()),
        ViewDecorator(context, fragment as? EnergyManagementContract.View<EnergyManagementContract.Presenter>)
    )

    companion object {
        @JvmStatic
        fun newInstance(context: Context, fragment: Fragment): EnergyManagementPlugin =
            EnergyManagementPlugin(context, fragment)
    }

    override fun createTriggerListener(fragment: Fragment): GuideController =
        EnergyHomeFragmentDelegate(fragment, presenter).also { GuideController.follow(fragment, it) }

    override fun loadEnergyData(homeId: Long, listener: EnergyManagementResultListener?) {
        presenter.checkEntrance(homeId, listener)
    }
}
