/*
 * Defines one boolean flag, read under a fixed key with a default of false, created once when the
 * class is loaded.
 */
package unnamed;

public final class DefaultEventFlags {
    public static final BooleanPreference FIX_SERVICE_REQUEST_ORDERING;

    static {
        FIX_SERVICE_REQUEST_ORDERING = FlagFactory.INSTANCE.defineBoolean("measurement.set_default_event_parameters.fix_service_request_ordering", false);
    }
}
