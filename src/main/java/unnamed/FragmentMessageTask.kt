/*
 * Abstract exception passing its fragment and optional message straight to
 * FragmentViolationException.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentMessageTask(fragment: Fragment, message: String?) :
    FragmentViolationException(fragment, message)
