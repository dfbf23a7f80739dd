/*
 * Immutable record of a session's collaborators and settings, captured once at construction.
 * Offsets, duration and both flags are copied out of SessionOptions at that moment, so later
 * changes to the options object are not reflected here. The creation time is taken from the wall
 * clock when the constructor runs.
 */
package unnamed;

public final class SessionSnapshot {
    public final SchedulerContext config;
    public final SessionHandle session;
    public final ClockSource clock;
    public final DeviceInfo device;
    public final NetworkInfo network;
    public final long startOffset;
    public final StorageInfo storage;
    public final long endOffset;
    public final long createdAt;
    public final boolean flagA;
    public final long durationMs;
    public final boolean flagB;

    public SessionSnapshot(SchedulerContext config,
                           SessionHandle session,
                           ClockSource clock,
                           DeviceInfo device,
                           NetworkInfo network,
                           StorageInfo storage,
                           SessionOptions options) {
        this.config = config;
        this.session = session;
        this.clock = clock;
        this.device = device;
        this.network = network;
        // options must be non-null; each of its getters is called exactly once during
        // construction.
        this.startOffset = options.getStartOffset();
        this.storage = storage;
        this.endOffset = options.getEndOffset();
        // Milliseconds since the epoch at construction time, not a value taken from the supplied
        // clock.
        this.createdAt = System.currentTimeMillis();

        boolean flagA = options.isFlagA();
        this.flagA = flagA;

        long duration = options.getDurationMs();
        this.durationMs = duration;

        this.flagB = options.isFlagB();
    }
}
