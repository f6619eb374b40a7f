/*
 * Declares an empty abstract base type with no members or state.
 */
package unnamed

abstract class DefaultBase
