package unnamed

/** The kind of a tip toast: a success (RIGHT) or a warning (ATTENTION). */
enum class ToastPosition {
    RIGHT,
    ATTENTION
}
