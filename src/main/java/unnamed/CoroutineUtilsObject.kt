package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The form in which the app calls the coroutine builders of CoroutineUtils.kt: a scope, an optional
 * context, the default start. d is launch with every default.
 */
object CoroutineUtils {
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = unnamed.launch(scope, context, CoroutineStartMode.DEFAULT, block)

    fun d(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = launch(scope, block = block)

    suspend fun <T> withContextSafe(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        unnamed.withContextSafe(context, block)
}
