package ui;

/** A screen that can ask the user for the location permission on behalf of a screen it hosts. */
public interface LocationPermissionRequester {
    void requestPermission();
}
