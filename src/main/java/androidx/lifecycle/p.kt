package androidx.lifecycle

import androidx.annotation.RestrictTo

/**
 * Class to store `ViewModel`s.
 */
open class p {
    private val a = mutableMapOf<String, ViewModel>()

    /**
     * Clears internal storage and notifies `ViewModel`s that they are no longer used.
     */
    public final fun a() {
        // Every model is cleared before the map is emptied.
        for (vm in a.values) {
            vm.clear()
        }
        a.clear()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final fun b(key: String): ViewModel? {
        return a[key]
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final fun c(): Set<String> {
        // Returns a copy, so later store changes do not alter it.
        return HashSet(a.keys)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final fun d(key: String, viewModel: ViewModel) {
        // A model replaced under the same key gets onCleared.
        val oldViewModel = a.put(key, viewModel)
        oldViewModel?.onCleared()
    }
}
