package unnamed

import android.os.Bundle

/** Builds the arguments and extras of the value-added screens from key-value pairs. */
object BundleFactory {
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
