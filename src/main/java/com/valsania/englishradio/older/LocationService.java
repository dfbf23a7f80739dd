package com.valsania.englishradio.older;

import com.valsania.englishradio.ERApplication;

import location.LocationHelper;

/**
 * Where the device is, for the older screens that share it: the program's location provider
 * takes fixes, and the current one is sent to the server (core.UserSession.updateLocation).
 */
public final class LocationService {
    /** Nothing to set up: the program's provider is made with the application. */
    public void prepare() {
    }

    public void startLocationUpdates() {
        requestLocation();
    }

    /** Starts the provider's updates and sends the last fix. */
    public void requestLocation() {
        LocationHelper.requestUpdates();
        ERApplication.getInstance().session.updateLocation(LocationHelper.getLatitude(), LocationHelper.getLongitude());
    }
}
