package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.LiveDataScope
import kotlin.coroutines.CoroutineContext

/**
 * Implementation of [LiveDataScope], which is used to emit values to a [target] live data.
 */
class LiveDataEmitter<T>(
    var target: androidx.lifecycle.CoroutineLiveData<T>,
    context: CoroutineContext
) : LiveDataScope<T> {

    /**
     * Added after the given context, so its elements replace any same-key elements passed in.
     */
    val context = context + DispatcherHolder.defaultScope.immediate

    @SuppressLint("NullSafeMutableLiveData")
    override suspend fun emit(value: T) = CoroutineUtils.withContextSafe(context) {
        target.clearSource()
        target.value = value
    }
}
