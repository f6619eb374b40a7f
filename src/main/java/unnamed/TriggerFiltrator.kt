package unnamed

import com.tuya.smart.homepage.trigger.chain.Filtrator

/**
 * Each instance is bound to the single LifecycleEvent given at construction.
 */
class TriggerFiltrator(private val trigger: LifecycleEvent) : Filtrator {

    override fun a(chain: Filtrator.Chain?) {
        // Only the trigger is read; the chain is not passed on.
        trigger.ordinal
    }

    companion object
}
