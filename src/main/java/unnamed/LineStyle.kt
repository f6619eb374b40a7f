/*
 * Two named constants, STRAIGHT and ANGLE, with no data or behaviour of their own.
 */
package unnamed

enum class LineStyle {
    STRAIGHT,
    ANGLE
}
