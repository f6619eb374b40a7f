/*
 * Splits a list into consecutive sublist views of at most size elements. A list no longer than
 * size comes back whole, as a single chunk.
 */
package unnamed

fun <T> List<T>.chunked(size: Int): List<List<T>> {
    return if (this.size > size) {
        var res = mutableListOf<List<T>>()
        for (i in 0..lastIndex step size) {
            // The end is clamped for the last chunk. With 5 items and size 2, the starts are 0, 2
            // and 4, giving [0,2), [2,4) and [4,5).
            res.add(
                subList(i,
                    if (i + size > this.size) {
                    this.size
                } else {
                    i + size
            }
        )
        )
        }
        res
    } else listOf(this)
}
