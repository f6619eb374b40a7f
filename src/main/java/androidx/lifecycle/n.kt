/*
 * Resolves a ViewModel lazily. The first read of value calls the factory and store producers, asks
 * a ViewModelProvider for an instance of the given class with the extras, and caches the result.
 * Later reads return the cached instance without calling any producer again.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class n<VM : ViewModel> @JvmOverloads constructor(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: () -> ViewModelProvider.Factory,
    extrasProducer: () -> CreationExtras = { CreationExtras.Empty },
) : Lazy<VM> {
    private val a_4: KClass<VM> = viewModelClass
    private val b: () -> ViewModelStore = storeProducer
    private val c: () -> ViewModelProvider.Factory = factoryProducer
    private val d: () -> CreationExtras = extrasProducer
    private var e: VM? = null

    override val value: VM
        get() {
            return e ?: run {
                val factory = c()
                val store = b()
                ViewModelProvider(
                    store,
                    factory,
                    d(),
                ).get(a_4.java).also {
                    e = it
                }
            }
        }

    // Becomes true only after value has been read once.
    override fun isInitialized(): Boolean = e != null
}
