package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** One request of a view model: run off the main thread in the caller's scope, the result handed back on the main thread. */
abstract class BaseUseCase<in Params, out Type> {
    abstract suspend fun deAuthorize(params: Params): Type

    fun execute(scope: CoroutineScope, params: Params, onResult: (Type) -> Unit = {}) {
        scope.launch {
            val result = withContext(Dispatchers.IO) { deAuthorize(params) }
            onResult(result)
        }
    }
}
