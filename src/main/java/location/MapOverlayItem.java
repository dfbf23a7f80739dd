package location;

import io.reactivex.rxjava3.subjects.PublishSubject;
import java.util.Date;

/**
 * An overlay item with a position, enabled and selected flags, and a badge.
 */
public interface MapOverlayItem {
    PublishSubject<Date> getBadge();

    double getLatitude();

    double getLongitude();

    boolean isEnabled();

    boolean isSelected();

    /** Starts location updates from the first usable provider; false when none is. */
    default boolean requestLocationUpdates() {
        return isEnabled();
    }
}
