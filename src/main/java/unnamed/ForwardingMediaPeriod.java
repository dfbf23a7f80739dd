/*
 * Stands in for a media period that is created later: calls to start and prepare made before
 * createPeriod are remembered and replayed on the real period once it exists. createPeriod opens
 * that period from mediaSource at the pending seek position, or at startPositionUs if no seek is
 * pending. Most other methods forward straight to the real period, and callbacks from it are
 * re-sent with this wrapper as the period.
 */
package unnamed;

public final class ForwardingMediaPeriod implements PeriodHandle, PeriodCallback {
    public final BufferAllocator allocator;
    /**
     * This is set by prepare and replayed in createPeriod; until it is set, createPeriod does not
     * prepare the new period.
     */
    public PeriodCallback callback;
    /**
     * This stays null until createPeriod runs; the methods that dereference it without checking
     * throw NullPointerException before then.
     */
    public PeriodHandle mediaPeriod;
    public final PeriodId mediaPeriodId;
    /**
     * This must be assigned before createPeriod is called, which null-checks it.
     */
    public SourceHolder mediaSource;
    // -9223372036854775807L marks an unset position
    public long pendingSeekUs;
    public boolean started;
    /**
     * This is the position used when no seek is pending, both when opening and when preparing the
     * period.
     */
    public final long startPositionUs;

    public ForwardingMediaPeriod(PeriodId periodId, BufferAllocator allocator, long startPositionUs) {
        this.mediaPeriodId = periodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9223372036854775807L;
    }

    /**
     * Order matters here: the period is opened, then started if start() was already called, then
     * prepared if prepare() already stored a callback.
     */
    public final void createPeriod(PeriodId periodId) {
        long positionUs = this.pendingSeekUs;
        if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
        }
        SourceHolder sourceHolder = this.mediaSource;
        // getClass() on a null mediaSource throws NullPointerException before openPeriod is
        // reached.
        sourceHolder.getClass();
        PeriodHandle period = sourceHolder.openPeriod(periodId, this.allocator, positionUs);
        this.mediaPeriod = period;
        if (this.started) {
            period.start();
        }
        PeriodCallback periodCallback = this.callback;
        if (periodCallback != null) {
            // This wrapper, not the stored callback, is passed to the real period, so its
            // onPrepared and loading requests come back here first.
            this.mediaPeriod.prepare(this, positionUs);
        }
    }

    @Override
    public final long adjustSeek(long positionUs) {
        PeriodHandle periodHandle = this.mediaPeriod;
        if (periodHandle != null) {
            return periodHandle.adjustSeek(positionUs);
        }
        // Without a real period, this returns Long.MIN_VALUE; that is not the sentinel held in
        // pendingSeekUs.
        return Long.MIN_VALUE;
    }

    @Override
    public final boolean continueLoading(LoadRequestInfo loadRequestInfo) {
        PeriodHandle periodHandle = this.mediaPeriod;
        // Without a real period, this reports false instead of throwing; isLoading behaves the
        // same way.
        return periodHandle != null && periodHandle.continueLoading(loadRequestInfo);
    }

    @Override
    public final void discardBuffer(long positionUs) {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        // This and the other plain forwarders assume createPeriod has already run.
        periodHandle.discardBuffer(positionUs);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekSettings seekSettings) {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        return periodHandle.getAdjustedSeekPositionUs(positionUs, seekSettings);
    }

    @Override
    public final long getBufferedPositionUs() {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        return periodHandle.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        return periodHandle.getNextLoadPositionUs();
    }

    @Override
    public final long getReadPositionUs() {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        return periodHandle.getReadPositionUs();
    }

    @Override
    public final TrackGroups getTrackGroups() {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        return periodHandle.getTrackGroups();
    }

    @Override
    public final boolean isLoading() {
        PeriodHandle periodHandle = this.mediaPeriod;
        return periodHandle != null && periodHandle.isLoading();
    }

    @Override
    public final void maybeThrowPrepareError() {
        PeriodHandle periodHandle = this.mediaPeriod;
        // Errors come from the real period once it exists; before that they come from the source,
        // and nothing happens if neither is set.
        if (periodHandle != null) {
            periodHandle.maybeThrowPrepareError();
            return;
        }
        SourceHolder sourceHolder = this.mediaSource;
        if (sourceHolder != null) {
            sourceHolder.maybeThrowSourceError();
        }
    }

    @Override
    public final void onContinueLoadingRequested(PeriodLoader periodLoader) {
        // The loader must be a PeriodHandle, or the cast throws ClassCastException; the stored
        // callback receives this wrapper either way.
        PeriodHandle periodHandle = (PeriodHandle) periodLoader;
        PeriodCallback periodCallback = this.callback;
        String str = MathUtils.TAG;
        periodCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onPrepared(PeriodHandle periodHandle) {
        PeriodCallback periodCallback = this.callback;
        String str = MathUtils.TAG;
        periodCallback.onPrepared(this);
    }

    @Override
    public final void prepare(PeriodCallback periodCallback, long positionUs) {
        // The callback is always stored; if the real period does not exist yet, the prepare call
        // is deferred to createPeriod.
        this.callback = periodCallback;
        PeriodHandle periodHandle = this.mediaPeriod;
        if (periodHandle != null) {
            long seekUs = this.pendingSeekUs;
            if (seekUs == -9223372036854775807L) {
                seekUs = this.startPositionUs;
            }
            periodHandle.prepare(this, seekUs);
        }
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        periodHandle.reevaluateBuffer(positionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        return periodHandle.seekToUs(positionUs);
    }

    @Override
    public final long selectTracks(TrackSelectionSlot[] trackSelectionSlotArr, boolean[] mayRetainFlags, StreamSlot[] streamSlotArr, boolean[] resetFlags, long positionUs) {
        long resolvedUs;
        long seekUs = this.pendingSeekUs;
        // A pending seek replaces the position only when the caller passes startPositionUs.
        // Example: with start 0 and pending 5000000, a position of 0 resolves to 5000000, while
        // 2000000 stays 2000000.
        if (seekUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            resolvedUs = seekUs;
        } else {
            resolvedUs = positionUs;
        }
        // The pending seek is cleared on every selection, so it can affect at most one
        // selectTracks call.
        this.pendingSeekUs = -9223372036854775807L;
        PeriodHandle periodHandle = this.mediaPeriod;
        String str = MathUtils.TAG;
        return periodHandle.selectTracks(trackSelectionSlotArr, mayRetainFlags, streamSlotArr, resetFlags, resolvedUs);
    }

    @Override
    public final void start() {
        // The flag is set even when no period exists yet, so that createPeriod can start the
        // period later.
        this.started = true;
        PeriodHandle periodHandle = this.mediaPeriod;
        if (periodHandle != null) {
            periodHandle.start();
        }
    }
}
