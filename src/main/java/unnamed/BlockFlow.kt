/*
 * Wraps a suspending lambda as a ProducerFlow by running it on produce's collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class BlockFlow<T>(
    private val block: suspend (FlowCollector<T>) -> Unit,
) : ProducerFlow<T>() {

    override suspend fun produce(collector: FlowCollector<T>) {
        block(collector)
    }
}
