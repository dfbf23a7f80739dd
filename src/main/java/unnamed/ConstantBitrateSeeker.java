/*
 * Turns a playback time into a byte position for a stream treated as having a constant bitrate.
 * The injected TimeToPosition maps the time to a frame position, and SeekUtils.interpolate maps
 * that position onto a byte offset using the stored position, frame and duration bounds. The
 * stream always reports itself seekable, and its data starts at startPosition.
 */
package unnamed;

public final class ConstantBitrateSeeker implements SeekMapping {

    public final long durationUs;
    public final long endFrame;
    public final long endPosition;
    public final long startFrame;
    public final long startPosition;
    public final TimeToPosition timeToPosition;

    public ConstantBitrateSeeker(
            TimeToPosition timeToPosition,
            long startPosition,
            long endPosition,
            long startFrame,
            long endFrame,
            long durationUs) {

        this.timeToPosition = timeToPosition;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {

        long targetFrame =
                timeToPosition.getPosition(timeUs);

        // The lower position bound passed here is 0, with endPosition as the upper bound. The
        // formula itself lives in SeekUtils.
        long targetPosition =
                SeekUtils.interpolate(
                        targetFrame,
                        0L,
                        endPosition,
                        startFrame,
                        endFrame,
                        durationUs
                );

        SeekPosition point =
                new SeekPosition(timeUs, targetPosition);

        // Both points are the same object, so callers get an exact match rather than a bracketing
        // pair.
        return new SeekPointPair(point, point);
    }

    @Override
    public final long getDataStart() {
        return startPosition;
    }
}
