/*
 * Declares an empty subclass of UiItemBean that adds no members.
 */
package unnamed

class DefaultHolder : UiItemBean()
