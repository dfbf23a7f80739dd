/*
 * Adds no members to ElementMarker; it serves only as a type.
 */
package unnamed;

public interface PlaybackMarker extends ElementMarker {}
