package location;

import com.valsania.englishradio.EnglishRadioApp;

import app.di.ServiceFactory;

/**
 * Where the device is, for the older screens: the program's own location provider
 * (location/LocationManagerProvider), which keeps the last fix.
 */
public final class LocationHelper {
    private static MapOverlayItem provider() {
        return ServiceFactory.INSTANCE.getLocationMgr(EnglishRadioApp.getCurrentInstance());
    }

    public static double getLatitude() {
        return provider().getLatitude();
    }

    public static double getLongitude() {
        return provider().getLongitude();
    }

    /** Starts the provider's location updates; false when no provider can be used. */
    public static boolean requestUpdates() {
        return provider().requestLocationUpdates();
    }
}
