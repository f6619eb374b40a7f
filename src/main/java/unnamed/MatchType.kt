package unnamed

/** How an automation's conditions combine: any one of them, or all of them. */
enum class MatchType(val type: Int) {
    ANY(1),
    ALL(2)
}
