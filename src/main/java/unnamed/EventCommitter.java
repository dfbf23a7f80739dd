/*
 * Delivers one of two callbacks to the `PlaybackListener` passed to `accept`, using the
 * `PlaybackState2` captured at construction. Mode 0 signals a selection change, and any other mode
 * passes on the source's stored playback error.
 */
package unnamed;

public final class EventCommitter implements EventConsumer {
    public final PlaybackState2 source;
    public final int mode;

    public EventCommitter(PlaybackState2 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        int mode = this.mode;
        PlaybackState2 source = this.source;
        // The consumed value must be a `PlaybackListener`; any other type throws a
        // `ClassCastException`.
        PlaybackListener target = (PlaybackListener) value;
        switch (mode) {
            case 0: {
                int key = ConfigHolder2.KEY;
                Object selection = source.trackSelectorResult.selection;
                target.onSelectionChanged();
                return;
            }
            default: {
                int key = ConfigHolder2.KEY;
                // Passes whatever error the source holds at the moment of delivery, not at
                // construction.
                target.onPlaybackError(source.playbackError);
                return;
            }
        }
    }
}
