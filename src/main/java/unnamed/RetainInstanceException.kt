/*
 * Signals an attempt to get retain instance for a fragment, naming that fragment in its message.
 */
package unnamed

import androidx.fragment.app.Fragment

class RetainInstanceException(fragment: Fragment) : FragmentMessageBase(fragment, "Attempting to get retain instance for fragment $fragment")
