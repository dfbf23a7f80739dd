/*
 * Mutable holder for a single TrackSource reference, which stays null until assigned.
 */
package unnamed;

public final class TrackHolder {
    public TrackSource target;
}
