package unnamed

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

/**
 * What the pairing pages hand on to each other: the product being paired (with its catalog display),
 * the device it is added for, whether a guide leads the pairing and which offline hub is re-paired.
 */
object ActivationPrefs {
    var categoryBean: CategoryLevelThirdBean? = null
    var devId: String? = null
    var needLead = true
    var offlineWnType = -1
}
