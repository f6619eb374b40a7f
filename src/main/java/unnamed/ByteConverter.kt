package unnamed

/** An int as its four bytes, most significant first. */
object ByteConverter {
    @JvmStatic
    fun toBytes(value: Int): ByteArray = ByteArray(4) { (value shr (24 - 8 * it)).toByte() }
}
