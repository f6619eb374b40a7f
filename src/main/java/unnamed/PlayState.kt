/*
 * Two playback states, PLAY and PAUSE, in that declaration order.
 */
package unnamed

enum class PlayState {
    PLAY,
    PAUSE;
}
