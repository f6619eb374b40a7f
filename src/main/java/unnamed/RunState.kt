/*
 * Item state that starts disabled, with retryCount at -1 until assigned.
 */
package unnamed

class RunState : UiItemBean() {
    var enabled = false
    var retryCount = -1
}
