package unnamed

/**
 * A marker object told apart by identity; the label is for printing.
 */
class SymbolLabel(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
