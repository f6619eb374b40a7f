/*
 * Menu space item with optional text; its height and color default to zero.
 */
package unnamed

class LabelItem : MenuSpaceItem() {
    var text: String? = null

    override var heightDp = 0
    override var color = 0
}
