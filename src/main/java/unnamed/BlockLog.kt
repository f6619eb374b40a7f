/*
 * Joins a block name and a message with the " ==> " separator in a StringBuilder.
 */
package unnamed

object BlockLog {
    @JvmStatic
    fun logBlock(blockName: String, msg: String) {
        StringBuilder().append(blockName).append(separator).append(msg)
    }
}

const val separator = " ==> "
