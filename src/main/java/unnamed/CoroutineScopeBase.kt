/*
 * Declares an abstract CoroutineScope whose subclasses must supply coroutineContext.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

abstract class CoroutineScopeBase : CoroutineScope
