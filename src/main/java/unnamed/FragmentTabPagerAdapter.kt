/*
 * Pager adapter over a fixed array of fragments, with optional tab titles supplied through the
 * secondary constructor.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentTabPagerAdapter(
    private val fm: FragmentManager,
    private var fragments: Array<Fragment>
) : BaseFragmentPagerAdapter(fm) {
    private var pageTitles: Array<String>? = null

    constructor(
        fm: FragmentManager,
        title: Array<String>,
        fragments: Array<Fragment>
    ) : this(fm, fragments) {
        pageTitles = title
    }

    override fun getItem(position: Int) = fragments[position]

    fun getFragment(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * Returns null when the primary constructor was used. When titles are given, the array needs
     * at least as many entries as there are fragments, or indexing fails.
     */
    override fun getPageTitle(position: Int) = if (pageTitles != null) {
        pageTitles!![position]
    } else {
        null
    }
}
