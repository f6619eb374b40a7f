package unnamed

import java.util.zip.CRC32

/** The CRC-32 of some bytes, as an int. */
object Checksum {
    @JvmStatic
    fun calculate(bytes: ByteArray): Int = CRC32().apply { update(bytes) }.value.toInt()
}
