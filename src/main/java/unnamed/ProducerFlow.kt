/*
 * Base flow whose subclasses emit values in produce. collect wraps the collector in a
 * SafeCollector tied to the caller's coroutine context.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.CancellableFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
abstract class ProducerFlow<T> : Flow<T>, CancellableFlow<T> {

    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            produce(safeCollector)
        } finally {
            // The finally block runs even when produce throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    abstract suspend fun produce(collector: FlowCollector<T>)

}
