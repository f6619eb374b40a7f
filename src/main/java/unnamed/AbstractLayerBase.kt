/*
 * Declares an abstract class that adds no members to CancelHandler2.
 */
package unnamed

abstract class AbstractLayerBase: CancelHandler2()
