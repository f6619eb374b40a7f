package unnamed

/** The kind of a tip toast: a success (RIGHT) or a warning (ATTENTION), with the icon of each. */
enum class ToastPosition(val resId: Int) {
    RIGHT(R.drawable.uispecs_toast_right),
    ATTENTION(R.drawable.uispecs_toast_attention)
}
