/*
 * Builds ViewModels from a fixed list of initializers, matching each one against the requested
 * class by exact class equality.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null

        // The loop does not stop at a match, so when several initializers share a class, the last
        // one wins.
        initializers.forEach {
            if (it.clazz == modelClass) {
                val initializer = it.initializer
                // as? turns a result that is not a ViewModel into null, which then fails the check
                // below with IllegalArgumentException.
                viewModel = initializer.invoke(extras) as? ViewModel
            }
        }
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }

        return viewModel as T
    }
}
