/*
 * Abstract base that passes a fragment and an optional message straight to
 * FragmentViolationException.
 */
package unnamed

import androidx.fragment.app.Fragment

public abstract class FragmentMessageBase(
    fragment: Fragment,
    message: String?
) : FragmentViolationException(fragment, message)
