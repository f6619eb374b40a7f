package unnamed

/** Review state of a linkage rule. */
enum class AuditStatus(val status: Int) {
    PENDING(0),
    PASSED(1),
    REJECTED(2)
}
