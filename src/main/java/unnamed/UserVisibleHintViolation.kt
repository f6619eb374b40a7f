/*
 * Violation raised for a fragment when its user visible hint is set to the given value.
 */
package unnamed

import androidx.fragment.app.Fragment

class UserVisibleHintViolation(fragment: Fragment, val isVisibleToUser: Boolean) :
    FragmentViolationException(fragment, "Attempting to set user visible hint to $isVisibleToUser " +
            "for fragment $fragment")
