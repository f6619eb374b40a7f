/*
 * Returns the service registered under the class's fully qualified name, or null.
 */
package unnamed

import kotlin.reflect.KClass

fun <T : Any> findByClass(clz: KClass<T>): T? =
    ServiceLocator.get(clz.qualifiedName)
