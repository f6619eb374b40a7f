package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of a screen, cancelled when it is destroyed. */
object LifecycleScopes {
    fun of(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
