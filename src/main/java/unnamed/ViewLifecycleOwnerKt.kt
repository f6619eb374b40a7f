/*
 * Stores a LifecycleOwner on a View as a keyed tag; passing null clears it.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * 绑定 View 和其他对象之间的生命周期
 */
@JvmName("set")
fun View.setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    setTag(LifecycleViewIds.view_tree_lifecycle_owner, lifecycleOwner)
}
