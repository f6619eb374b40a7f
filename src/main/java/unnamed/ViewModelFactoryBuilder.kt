package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelFactoryDsl
import kotlin.reflect.KClass

@ViewModelFactoryDsl
public class ViewModelFactoryBuilder {
    private val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf()

    /**
     * Add an initializer that knows how to create a view model of type [T]
     *
     * @param [clazz] T's class
     * @param [initializer] a lambda function that takes the [CreationExtras] for
     * this creation pass as a parameter and returns an instance of T.
     */
    public fun <T : ViewModel> addInitializer(
            clazz: KClass<T>,
            initializer: CreationExtras.() -> T
    ) {
        // Kept in insertion order. Adding the same class twice keeps both entries.
        initializers += ViewModelInitializer(clazz.java, initializer)
    }

    /**
     * The erased element type makes this cast unchecked. Each call builds a factory from a fresh
     * array of the initializers added so far.
     */
    @Suppress("UNCHECKED_CAST")
    public fun build(): ViewModelProvider.Factory {
        return ViewModelFactory(*initializers.toTypedArray() as Array<ViewModelInitializer<ViewModel>>)
    }
}
