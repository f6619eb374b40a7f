package unnamed

/** A load that failed, with its cause. */
class ErrorState(val exception: Exception?) : DefaultBase() {
    override fun toString(): String {
        return "Error(${exception?.message})"
    }
}
