/*
 * Holds one snapshot of player state: timeline, periods, duration, tracks, flags and positions.
 * Every with method builds a full copy through the constructor, changing only the named values, so
 * a snapshot's final fields never change. getEstimatedPositionUs extrapolates the position from
 * the stored position, its update time and the playback speed while isPlayingNow holds. It reads
 * those fields as one consistent set guarded by ticks.
 */
package unnamed;

import java.util.List;

public final class PlaybackState2 {
    public final boolean isLoading;
    public final PlayerError playbackError;
    public final TrackGroups trackGroups;
    public final TrackSelectorOutput trackSelectorResult;
    public final MessageKey periodId;
    public final long requestedPositionUs;
    public final int playbackState;
    public final List staticMetadata;
    /**
     * These are the non-final position fields. Being volatile, a write on one thread is visible to
     * readers on other threads.
     */
    public volatile long bufferedPositionUs;
    public final MessageKey loadingMediaPeriodId;
    public volatile long totalBufferedDurationUs;
    public final long durationUs;
    public volatile long currentPositionUs;

    /**
     * Takes every field in a fixed order that all the with methods repeat, so adding a field means
     * changing every call. positionUs fills currentPositionUs.
     */
    public PlaybackState2(
            Timeline timeline,
            MessageKey periodId,
            long requestedPositionUs,
            long durationUs,
            int playbackState,
            PlayerError playbackError,
            boolean isLoading,
            TrackGroups trackGroups,
            TrackSelectorOutput trackSelectorResult,
            List staticMetadata,
            MessageKey loadingPeriodId,
            boolean playWhenReady,
            int playbackSuppressionReason,
            int repeatMode,
            PlaybackSettings playbackParameters,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long positionUs,
            long positionUsUpdateTimeMs,
            boolean isSleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.repeatMode = repeatMode;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.currentPositionUs = positionUs;
        this.positionUsUpdateTimeMs = positionUsUpdateTimeMs;
        this.isSleepingForOffload = isSleepingForOffload;
    }

    /** Creates an instance holding the initial state. */
    public static PlaybackState2 createInitial(TrackSelectorOutput emptyTrackSelectorResult) {
        SeqIterator emptyIterator = ImmutableSeq.EMPTY_ITERATOR;
        // Starts with an empty timeline and empty track groups, and UNSET_PERIOD_ID for both the
        // playing and the loading period. requestedPositionUs is Long.MIN_VALUE + 1, and all
        // positions and durations are zero.
        return new PlaybackState2(
                /* timeline= */ Timeline.EMPTY,
                /* periodId= */ UNSET_PERIOD_ID,
                /* requestedPositionUs= */ -9223372036854775807L,
                /* durationUs= */ 0L,
                /* playbackState= */ 1,
                /* playbackError= */ null,
                /* isLoading= */ false,
                /* trackGroups= */ TrackGroups.EMPTY,
                /* trackSelectorResult= */ emptyTrackSelectorResult,
                /* staticMetadata= */ ArraySeq.EMPTY,
                /* loadingPeriodId= */ UNSET_PERIOD_ID,
                /* playWhenReady= */ false,
                /* playbackSuppressionReason= */ 1,
                /* repeatMode= */ 0,
                /* playbackParameters= */ PlaybackSettings.DEFAULT,
                /* bufferedPositionUs= */ 0L,
                /* totalBufferedDurationUs= */ 0L,
                /* positionUs= */ 0L,
                /* positionUsUpdateTimeMs= */ 0L,
                /* isSleepingForOffload= */ false);
    }

    /** Returns a copy with the given period, positions and tracks. */
    public PlaybackState2 withPeriodAndPositions(
            MessageKey periodId,
            long positionUs,
            long requestedPositionUs,
            long durationUs,
            long totalBufferedDurationUs,
            long positionUsUpdateTimeMs,
            TrackGroups trackGroups,
            TrackSelectorOutput trackSelectorResult,
            List staticMetadata) {

        // Keeps the timeline, state, error, flags and loading period. The buffered position is
        // carried over from its current volatile value, while the position and total buffered
        // duration come from the arguments.
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUsUpdateTimeMs,
                isSleepingForOffload);
    }

    /** Copy with the given {@link Timeline}. */
    public PlaybackState2 withTimeline(Timeline timeline) {
        // Each copy re-reads the volatile position fields when it is called, so a position written
        // at the same time may or may not be included.
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                positionUsUpdateTimeMs,
                isSleepingForOffload);
    }

    /** Copy with the given playback state. */
    public PlaybackState2 withPlaybackState(int playbackState) {
        // Only the state changes; the error, loading flag and positions stay as they were.
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                positionUsUpdateTimeMs,
                isSleepingForOffload);
    }

    /** Copy with the given playback {@link PlayerError error} or null. */
    public PlaybackState2 withPlaybackError(PlayerError playbackError) {
        // Passing null yields a copy without an error; the playback state itself is left as it
        // was.
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                positionUsUpdateTimeMs,
                isSleepingForOffload);
    }

    /** Copy with the given {@code isLoading} flag. */
    public PlaybackState2 withLoading(boolean isLoading) {
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                positionUsUpdateTimeMs,
                isSleepingForOffload);
    }

    /**
     * Replaces only the loading period id; the playing period stays as it is.
     */
    public PlaybackState2 withLoadingPeriodId(MessageKey loadingMediaPeriodId) {
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                positionUsUpdateTimeMs,
                isSleepingForOffload);
    }

    /** Copies state with the given {@code playbackSuppressionReason}, {@code repeatMode} and {@code playWhenReady}. */
    public PlaybackState2 withPlayWhenReady(
            int playbackSuppressionReason,
            int repeatMode,
            boolean playWhenReady) {
        // The arguments come in a different order from the constructor: suppression reason and
        // repeat mode first, then playWhenReady.
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                this.trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                positionUsUpdateTimeMs,
                isSleepingForOffload);
    }

    /** Copy with the position estimated for the given update time. */
    public PlaybackState2 withCurrentPosition(long currentPositionUs) {
        // The argument is a time, not a position: it becomes positionUsUpdateTimeMs, and the
        // stored position is the estimate for that time. When isPlayingNow is false, the old
        // position is kept and only the update time moves.
        return new PlaybackState2(
                timeline,
                periodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                this.playWhenReady,
                playbackSuppressionReason,
                repeatMode,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                getEstimatedPositionUs(currentPositionUs),
                currentPositionUs,
                isSleepingForOffload);
    }

    /** Returns the position estimated for {@code nowMs} while playing, else the stored position. */
    public long getEstimatedPositionUs(long nowMs) {
        if (isPlayingNow()) {
            long version, lastAdjustedTime, lastEstimatedPosition;
            // re-read until no concurrent update was in progress
            do {
                // ticks is read before the other fields and compared again after them. An odd
                // value or a change rejects the read, so the position and its time come from the
                // same update.
                version = this.ticks;
                lastEstimatedPosition = this.currentPositionUs;
                lastAdjustedTime = this.positionUsUpdateTimeMs;
            } while (version % 2 != 0 || version != this.ticks);
            // Elapsed time is capped at 1500 ms, so an old update time cannot push the estimate
            // far ahead; 4000 ms since the update counts as 1500.
            long timeSinceLastAdjustment = Math.min(nowMs - lastAdjustedTime, 1_500L);
            // Elapsed time is scaled by speed and truncated to a long before it is added to the
            // millisecond value of the position. Example: 1500 ms at speed 1.5 adds 2250.
            return TagConstants.msToUs(TagConstants.usToMs(lastEstimatedPosition)
                    + (long) (timeSinceLastAdjustment * playbackParameters.speed));
        }
        return this.currentPositionUs;
    }

    /**
     * True only for playbackState 3 with playWhenReady set and repeatMode 0.
     */
    public boolean isPlayingNow() {
        return this.playbackState == 3
                && this.playWhenReady
                && this.repeatMode == 0;
    }

    // Version counter checked while reading the position fields.
    public volatile long ticks = 0;

    public final Timeline timeline;

    public final boolean playWhenReady;

    public final int playbackSuppressionReason;

    /**
     * Must be 0 for isPlayingNow to report playing.
     */
    public final int repeatMode;

    /**
     * Its speed scales elapsed time in getEstimatedPositionUs.
     */
    public final PlaybackSettings playbackParameters;

    /**
     * Time in milliseconds at which currentPositionUs was last set; getEstimatedPositionUs
     * measures elapsed time from it.
     */
    public volatile long positionUsUpdateTimeMs;

    public final boolean isSleepingForOffload;

    /**
     * Shared placeholder period id whose window sequence number is -1. Its uid is a fresh Object,
     * so no key built elsewhere shares that uid.
     */
    public static final MessageKey UNSET_PERIOD_ID =
            new MessageKey(new Object(), /* windowSequenceNumber= */ -1L);
}
