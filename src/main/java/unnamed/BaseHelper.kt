/*
 * Abstract base that adds nothing of its own to CancelHandler.
 */
package unnamed

abstract class BaseHelper : CancelHandler()
