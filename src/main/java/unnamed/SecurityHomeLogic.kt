/*
 * Lifecycle listener for a security homepage fragment. It tracks whether the page is resumed and
 * registers itself with the homepage trigger service for tab and visibility events between
 * onCreated and onDetached. It asks the presenter to reload when the family id changes while the
 * page is resumed.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

class SecurityHomeLogic constructor(
    fragment: Fragment?,
    private val presenter: SecurityContract.Presenter
) : SecurityListener() {
    var homepageTriggerService: AbsHomepageTriggerService? = null

    var securityView: SecurityContract.View<*>? = null

    private var isResumed: Boolean = false

    init {
        homepageTriggerService = MicroContext
            .findService(AbsHomepageTriggerService::class.java.getName()) as AbsHomepageTriggerService?
        securityView = (fragment as? SecurityContract.View<*>)
        // When the fragment is not a SecurityContract.View, the page starts out treated as
        // resumed.
        isResumed = securityView?.u1() ?: true
    }

    override fun onPause(activity: Activity?) {
        isResumed = false
    }

    override fun onResume(activity: Activity?) {
        isResumed = true
    }

    override fun onCreated(activity: Activity, fragment: Fragment) {
        // Paired with the removals in onDetached. With no service found, neither registration
        // happens.
        homepageTriggerService?.addTabChangedListener(this)
        homepageTriggerService?.addVisibilityListener(this)
    }

    override fun onViewCreated(activity: Activity, fragment: Fragment) {
        // A new observer is created on each onViewCreated call.
        FamilyChangeObserver(fragment, object : OnFamilyChange {
            override fun onFamilyIdChanged(familyId: Long) {
                // Family changes are ignored while paused, and an id of 0 is never forwarded.
                if (isResumed && familyId != 0L) {
                    presenter.f(familyId, null)
                }
            }
        }).observeFamily()
    }

    override fun onDetached(activity: Activity, fragment: Fragment) {
        homepageTriggerService?.removeTabChangedListener(this)
        homepageTriggerService?.removeVisibilityListener(this)
    }

    companion object {
        private val TAG: String = SecurityHomeLogic::class.java.getSimpleName()
    }
}
