/*
 * Stores a ViewModelStoreOwner in this view's tag under the view-tree owner id; passing null
 * clears it.
 */
package unnamed

import android.view.View

import androidx.lifecycle.ViewModelStoreOwner

@JvmName("set")
fun View.setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner?) {
    setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
}
