/*
 * Maps success and failure to the integers 1 and 0.
 */
package unnamed

enum class ResultStatus(val value: Int) {
    STATUS_SUCCESS(1),
    STATUS_FAILURE(0)
}
