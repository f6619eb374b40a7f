package unnamed

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Returns a [Lazy] delegate to access Fragment's ViewModel, using the fragment's
 * defaultViewModelCreationExtras as extras.
 * If [factoryProducer] is null, the defaultViewModelProviderFactory will be used.
 *
 * This function can be called only from the main thread.
 *
 * @param VM                The type of the ViewModel to get.
 * @param factoryProducer   The factory to use when creating [VM] the first time.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated(
    message = "Superseded by createViewModelLazy that takes a CreationExtras producer",
    level = DeprecationLevel.HIDDEN,
)
@MainThread
public fun <VM : ViewModel> Fragment.viewModels(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<VM> {
    // Extras are read from defaultViewModelCreationExtras only when the lambda runs, so the value
    // comes from the fragment at first ViewModel access, not when the delegate is created.
    return createViewModelLazy(
        viewModelClass,
        storeProducer,
        { defaultViewModelCreationExtras },
        factoryProducer
    )
}

/**
 * Returns a [Lazy] delegate to a [VM] kept in the store given by [storeProducer] and created
 * with the extras given by [extrasProducer].
 * If [factoryProducer] is null, the fragment's defaultViewModelProviderFactory will be used.
 */
@Suppress("unused")
@MainThread
public fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<VM> {
    // A null factoryProducer becomes a lambda that reads defaultViewModelProviderFactory only when
    // invoked, so the fragment's default factory is not touched at delegate creation.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }
    return ViewModelLazy(
        viewModelClass,
        storeProducer,
        factoryPromise,
        extrasProducer
    )
}
