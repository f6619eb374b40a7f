package unnamed

/**
 * Enum class for player state
 */
enum class PlayerState {
    /**
     * Reordering these entries changes their ordinal values.
     */
    STATE_PLAYING, STATE_PAUSED, STATE_STOP, STATE_ERROR, STATE_COMPLETED, STATE_IDLE;
}
