/*
 * Lifecycle-bound observe helpers that wrap a lambda in FunctionObserver; observeState fixes the
 * value type to Result3.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <L : LiveData<Result3>> LifecycleOwner.observeState(liveData: L, body: (Result3) -> Unit) {
    liveData.observe(this, FunctionObserver(body))
}

fun <T, L : LiveData<T>> LifecycleOwner.observeValue(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, FunctionObserver(body))
}
