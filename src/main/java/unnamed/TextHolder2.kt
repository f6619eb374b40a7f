/*
 * A UiItemBean that adds one nullable text field.
 */
package unnamed

class TextHolder2 : UiItemBean() {
    var text: String? = null
}
