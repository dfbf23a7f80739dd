/*
 * Describes one placeholder window holding one placeholder period for a single media item. Every
 * index argument is ignored, because both counts are fixed at 1.
 */
package unnamed;

public final class SingleWindowTimeline extends MediaTimeline {
    public final MediaItemInfo window;

    public SingleWindowTimeline(MediaItemInfo mediaItem) {
        this.window = mediaItem;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Only the shared placeholder UID resolves, to period 0. Any other object gives -1.
        return obj == PlaceholderIds.PERIOD_UID ? 0 : -1;
    }

    @Override
    public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean z) {
        // When z is false, both the id and the UID are left null. The same large negative constant
        // is passed here and in getWindow.
        period.set(z ? 0 : null, z ? PlaceholderIds.PERIOD_UID : null, 0, -9223372036854775807L, 0L, AdState.NONE, true);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int index) {
        return PlaceholderIds.PERIOD_UID;
    }

    @Override
    public final TimelineWindow getWindow(int index, TimelineWindow timelineWindow, long position) {
        timelineWindow.set(TimelineWindow.DEFAULT_UID, this.window, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        // Set after set() so the window is always reported as a placeholder.
        timelineWindow.isPlaceholder = true;
        return timelineWindow;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
