package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.simple.OnFamilyChange

class FamilyChangeObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val familyChange: OnFamilyChange?
) {

    var familyId: Long = 0L
    private var ready = false

    fun observeFamily() {
        val service =
            ServiceLocator.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        service?.apply {
            observeBlockWithOwner(
                "home_family",
                Observer<Long> { newId ->
                    // The first value is the home at start (0 while none is picked yet, as after
                    // log-in); each later different one is a change.
                    if (familyId != newId) {
                        familyId = newId
                        if (ready) {
                            familyChange?.onFamilyIdChanged(familyId)
                        }
                    }
                    ready = true
                },
                lifecycleOwner
            )
            resumeBlocks("home_family")
        }
    }

}
