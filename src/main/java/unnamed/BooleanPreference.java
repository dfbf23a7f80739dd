/*
 * Boolean setting stored as text under a key: parse reads stored text, cast and setCached require
 * Boolean values, and a volatile field caches the current value.
 */
package unnamed;

public final class BooleanPreference extends StoredSetting {
    public volatile boolean value;
    public final boolean defaultValue;

    public BooleanPreference(String key, SettingStore keyValueStore, boolean defaultValue) {
        super(key, keyValueStore);
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object getDefault() {
        return defaultValue;
    }

    @Override
    public final Object parse(String stored) {
        // Only "true", in any letter case, parses to true; null or any other text gives false.
        return Boolean.parseBoolean(stored);
    }

    @Override
    public final Object cast(Object value) {
        Boolean boolValue = (Boolean) value;
        return boolValue;
    }

    @Override
    public final Object getCached() {
        return value;
    }

    @Override
    public final void setCached(Object value) {
        this.value = (Boolean) value;
    }
}
