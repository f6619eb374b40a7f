package unnamed

/**
 * Buffer overflow strategy.
 */
enum class BufferOverflow {
    /**
     * Declaration order fixes ordinals: SUSPEND 0, DROP_OLDEST 1, DROP_LATEST 2.
     */
    SUSPEND,

    DROP_OLDEST,

    DROP_LATEST
}
