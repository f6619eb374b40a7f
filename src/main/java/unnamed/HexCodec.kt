package unnamed

// Reads the string as a hexadecimal code point and returns its characters.
fun String.hexToString(): String {
    val code = Integer.parseInt(this, 16)
    // Code points above 0xFFFF yield a surrogate pair, e.g. "1F600" gives two chars.
    val chars = Character.toChars(code)
    return String(chars)
}
