/*
 * Returns the ViewPager child whose layout params record a position equal to currentItem; children
 * with null layout params are skipped, and the result is null when none matches.
 */
package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager

fun ViewPager.findCurrentPageView():View?{
    val curPageIndex = currentItem
    for (i in 0 until childCount){
        val child = getChildAt(i)
        val lp = child.layoutParams as ViewPager.LayoutParams? ?: continue
        if(lp.position == curPageIndex){
            return child
        }
    }
    return null
}
