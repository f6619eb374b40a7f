/*
 * Declares an empty abstract generic base class visible only inside its module.
 */
package unnamed

internal abstract class GenericBase<T>
