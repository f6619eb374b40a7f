/*
 * Orders banner items ascending by value, using compareValues.
 */
package unnamed

import com.tuya.smart.homepage.view.classic.bean.BannerItemBean

class BannerValueComparator: Comparator<BannerItemBean> {
    override fun compare(o1: BannerItemBean, o2: BannerItemBean): Int =
        compareValues(o1.value, o2.value)
}
