/*
 * Wraps a string that toString shows in angle brackets, e.g. "<x>".
 */
package unnamed

import kotlin.jvm.JvmField

class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
