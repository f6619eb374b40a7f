package unnamed

import androidx.fragment.app.Fragment

/**
 * A rule broken by a fragment, carrying the fragment that broke it.
 */
abstract class FragmentViolationException(val fragment: Fragment, message: String?) : RuntimeException(message)
