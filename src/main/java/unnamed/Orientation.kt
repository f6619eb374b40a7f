/*
 * Two orientations, landscape and portrait, in that order.
 */
package unnamed

enum class Orientation {
    LANDSCAPE, PORTRAIT
}
