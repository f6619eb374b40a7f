package unnamed

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

/** What the pairing pages hand on to each other: the product being paired and the device it is added for. */
object ActivationPrefs {
    var categoryBean: CategoryLevelThirdBean? = null
    var devId: String? = null
}
