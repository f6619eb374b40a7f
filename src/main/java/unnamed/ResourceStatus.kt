package unnamed

/** Outcome carried by a Resource. */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
