/*
 * Marker contract: coordinates, title, visibility, a replaying Date stream for the icon, and one
 * setter that updates position and title together.
 */
package location;

import io.reactivex.rxjava3.subjects.ReplaySubject;
import java.util.Date;

public interface MapMarker {
    double getLatitude();

    double getLongitude();

    String getTitle();

    boolean isVisible();

    ReplaySubject<Date> icon();

    void setPosition(double latitude, double longitude, String title);
}
