/*
 * Links a host fragment's lifecycle to the energy-management presenter. A visibility flag starts
 * from the view and is then set by onResume and onPause. Once the view exists, the presenter
 * checks the entrance for each family-id change that arrives while the flag is set. On detach, the
 * delegate unregisters its listeners.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

class EnergyHomeFragmentDelegate(
    fragment: Fragment?,
    private val presenter: EnergyManagementContract.Presenter
) : GuideController() {

    private var visible: Boolean
    /**
     * Found by class name and may be null, hence the safe calls on detach.
     */
    private var triggerService = ServiceLocator.getService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?
    private var securityView: EnergyManagementContract.View<*>?

    init {
        securityView = fragment as? EnergyManagementContract.View<*>
        "securityView: $securityView"
        // Uses the view's own flag when the fragment implements the view; otherwise the delegate
        // starts out visible.
        visible = securityView?.isDelegateVisible() ?: true
    }

    companion object {
        val TAG: String = EnergyHomeFragmentDelegate::class.java.simpleName
    }

    override fun onCreated(activity: Activity, fragment: Fragment) {
    }

    override fun onResume(activity: Activity?) {
        visible = true
    }

    override fun onPause(activity: Activity?) {
        visible = false
    }

    override fun onViewCreated(activity: Activity, fragment: Fragment) {
        val familyChangeObserver = FamilyChangeObserver(fragment, object : OnFamilyChange {
            override fun onFamilyIdChanged(familyId: Long) {
                // Ignores family id 0 and changes that arrive while paused.
                if (visible && familyId != 0L) {
                    presenter.checkEntrance(familyId, null)
                }
            }
        })
        familyChangeObserver.observeFamily()
    }

    override fun onDetached(activity: Activity, fragment: Fragment) {
        triggerService?.removeTabChangedListener(this)
        triggerService?.removeVisibilityListener(this)
    }
}
