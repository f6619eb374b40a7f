package unnamed

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Launches the block in the context; an error it throws is logged instead of crashing the app. */
fun CoroutineScope.launchError(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineUtils.launch(this, context + CoroutineExceptionHandler { _, e -> Log.e("launchError", "coroutine failed", e) }, block)
