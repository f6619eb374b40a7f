package unnamed

import androidx.fragment.app.Fragment

/** A fragment used against the rules; names the fragment. */
abstract class FragmentViolationException(val fragment: Fragment, message: String?) : RuntimeException(message)
