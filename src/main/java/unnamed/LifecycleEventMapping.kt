package unnamed

import androidx.lifecycle.Lifecycle

object LifecycleEventMapping {

    // Branch index per lifecycle event ordinal; events not listed map to 0
    @JvmField
    val eventMapping: IntArray = IntArray(Lifecycle.Event.values().size).also {
        it[Lifecycle.Event.ON_RESUME.ordinal] = 1
        it[Lifecycle.Event.ON_PAUSE.ordinal] = 2
        it[Lifecycle.Event.ON_DESTROY.ordinal] = 3
    }
}
