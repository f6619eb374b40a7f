/*
 * Sort order for the association list that casts both items to SensorAssociateStatusBean and
 * compares their homeDisplayOrder values with the arguments swapped.
 */
package com.tuya.security.vas.setting.hosting.associate

import com.tuya.security.vas.setting.hosting.associate.bean.SensorAssociateStatusBean
import kotlin.comparisons.compareValues

// Orders sensors by their home display order, highest first
class DisplayOrderComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Example: for orders 3 and 5 this returns compareValues(5, 3) > 0, so the sensor with
        // order 5 sorts first.
        return compareValues((second as SensorAssociateStatusBean).device.homeDisplayOrder, (first as SensorAssociateStatusBean).device.homeDisplayOrder)
    }
}
