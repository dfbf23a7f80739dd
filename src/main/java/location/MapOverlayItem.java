package location;

import he.Subject;

/**
 * An overlay item with a position, enabled and selected flags, and a badge.
 */
public interface MapOverlayItem {
    Subject badge();

    double getLatitude();

    double getLongitude();

    boolean isEnabled();

    boolean isSelected();
}
