package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The pages of a pairing screen's pager, in order. */
class ActivatorPagerAdapter(fm: FragmentManager, vararg pages: Fragment) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val pages = pages.toList()

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
