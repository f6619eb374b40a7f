/*
 * Static helpers that forward player events to an ExoPlayer Player.EventListener. Only two of them
 * reach the listener: notifyLoadingChanged calls onIsLoadingChanged, and notifyTimelineChanged
 * calls onTimelineChanged. Every other method has an empty body, so it ignores its arguments and
 * has no effect on the listener. None of the methods keep state, so calls can come in any order.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class PlayerEventDispatcher {

    public static void notifyPlaybackFlag(
            Player.EventListener listener, boolean isPlaying) {}


    public static void notifyLoadingChanged(Player.EventListener listener, boolean isLoading) {

        // The listener is dereferenced directly, so passing null throws a NullPointerException.
        listener.onIsLoadingChanged(isLoading);
    }

    public static void notifyRepeatFlag(Player.EventListener listener, boolean repeatOne) {}

    @Deprecated
    public static void notifyDeprecatedFlag(Player.EventListener listener, boolean repeatAll) {}

    public static void notifyMediaItemTransition(
            Player.EventListener listener,
            @Nullable MediaItem mediaItem,
            int reason) {
    }

    public static void notifyPlayWhenReadyChanged(
            Player.EventListener listener, boolean playbackState, int reason) {}

    public static void notifyPlaybackParametersChanged(
            Player.EventListener listener, PlaybackParameters playbackParameters) {}

    public static void notifyRepeatModeChanged(Player.EventListener listener, int repeatMode) {}

    public static void notifyShuffleModeChanged(
            Player.EventListener listener, int shuffleModeEnabled) {}

    public static void notifyPlayerError(
            Player.EventListener listener, ExoPlaybackException error) {}

    @Deprecated
    public static void notifyPlayerStateChangedLegacy(
            Player.EventListener listener, boolean playWhenReady, int playbackState) {}

    public static void notifyPlaybackStateChanged(
            Player.EventListener listener, int playbackState) {}

    public static void notifyPlaybackSuppressionReasonChanged(
            Player.EventListener listener, int suppressionReason) {}

    @Deprecated
    public static void notifySeekProcessed(Player.EventListener listener) {}

    public static void notifyIsPlayingChanged(Player.EventListener listener, boolean isPlaying) {}

    public static void notifyTimelineChanged(
            Player.EventListener listener,
            Timeline timeline,
            int reason) {

        // A manifest is passed only when the timeline has exactly one window, in which case it
        // comes from window 0. For an empty timeline, or a playlist of three items with three
        // windows, null is passed instead. getWindow fills the Timeline.Window created here, and a
        // new one is allocated on every call.
        listener.onTimelineChanged(
                timeline,
                (timeline.getWindowCount() == 1) ? timeline.getWindow(0, new Timeline.Window()).manifest : null,
                reason);
    }

    @Deprecated
    public static void notifyTimelineChangedLegacy(
            Player.EventListener listener,
            Timeline timeline,
            @Nullable Object manifest,
            int reason) {
    }

    public static void notifyTracksChanged(
            Player.EventListener listener,
            TrackGroupArray trackGroups,
            TrackSelectionArray trackSelections) {}
}
