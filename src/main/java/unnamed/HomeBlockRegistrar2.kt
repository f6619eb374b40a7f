/*
 * Registers the home page's logic blocks on the common logic service, each bound to the fragment
 * as its lifecycle owner. Some blocks also get the activity, and the scene recommendation handler
 * also gets the visible container. The JvmName annotation makes Java callers see this top-level
 * function as a static method of a class named HomeBlockRegistrar2.
 */
@file:JvmName("HomeBlockRegistrar2")

package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock
import com.tuya.smart.homepage.common.block.common.family.HomeFamilyListBlock
import com.tuya.smart.homepage.common.block.inner.BeaconStatusUpdateBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.common.block.inner.DeviceGroupBlock
import com.tuya.smart.homepage.common.block.inner.EnergyInfoRefreshBlock
import com.tuya.smart.homepage.common.block.inner.HomeDeviceClickBlock
import com.tuya.smart.homepage.common.block.inner.HomeRefreshBlock
import com.tuya.smart.homepage.common.block.inner.IntelligenceBlock
import com.tuya.smart.homepage.common.block.inner.SceneRecommendationHandler

/**
 * Builds a new instance of each block on every call and hands each to registerBlock in the order
 * below.
 */
internal fun registerBlocks(
    logicService: AbsHomeCommonLogicService,
    fragment: Fragment,
    activity: Activity,
    visibleContainer: VisibleContainer
) {

    logicService.registerBlock(DeviceGroupBlock(activity = activity, lifecycleOwner = fragment))
    logicService.registerBlock(HomeDeviceClickBlock(activity = activity, lifecycleOwner = fragment))
    logicService.registerBlock(
        BlueAndLocationPermissionResultBlock(
            activity = activity,
            lifecycleOwner = fragment
        )
    )
    logicService.registerBlock(HomeRefreshBlock(lifecycleOwner = fragment))
    // HomeFamilyListBlock takes the activity as its context argument.
    logicService.registerBlock(
        HomeFamilyListBlock(
            context = activity,
            lifecycleOwner = fragment
        )
    )
    logicService.registerBlock(BeaconStatusUpdateBlock(lifecycleOwner = fragment))
    // The two CommonIntBlock instances differ only by blockName, which separates the add-device
    // and add-scene entries; both pass a null key.
    logicService.registerBlock(
        CommonIntBlock(
            lifecycleOwner = fragment,
            blockName = "home_go_to_add_device",
            key = null
        )
    )
    logicService.registerBlock(
        CommonIntBlock(
            lifecycleOwner = fragment,
            blockName = "home_go_to_add_scene",
            key = null
        )
    )

    logicService.registerBlock(IntelligenceBlock(lifecycleOwner = fragment))
    logicService.registerBlock(EnergyInfoRefreshBlock(lifecycleOwner = fragment))
    logicService.registerBlock(SceneRecommendationHandler(lifecycleOwner = fragment, visibleContainer = visibleContainer))
}
