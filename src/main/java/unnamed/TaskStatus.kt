package unnamed

/**
 * The state of a queued task.
 */
enum class TaskStatus {
    WAITING
}
