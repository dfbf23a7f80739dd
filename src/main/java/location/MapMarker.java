package location;

import he.ReplaySubject;

/**
 * A marker's position and title change together through setPosition.
 */
public interface MapMarker {
    double getLatitude();

    double getLongitude();

    String getTitle();

    boolean isVisible();

    ReplaySubject icon();

    void setPosition(double latitude, double longitude, String title);
}
