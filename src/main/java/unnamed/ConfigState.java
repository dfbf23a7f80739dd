/*
 * Value object for a configuration's flags, fetch and sync timestamps, mode and settings, with
 * field-by-field equality and a matching hash. A shared DEFAULT instance is built once in the
 * static block through the no-op int constructor. The public no-argument constructor gives each
 * new instance its own ConfigSettings.
 */
package unnamed;

import java.util.HashSet;

public final class ConfigState {
    /**
     * A shared mutable instance: its fields are public, so a write through DEFAULT is seen by
     * every user of it.
     */
    public static final ConfigState DEFAULT;
    public boolean enabled;
    public boolean active;
    public boolean verified;
    public boolean locked;
    public ConfigSettings settings;
    public long lastFetchMs;
    public long lastSyncMs;
    public int mode;

    static {
        ConfigSettings defaultSettings = new ConfigSettings();

        ConfigState defaultInstance = new ConfigState(0);
        defaultInstance.mode = 1;
        // Both timestamps start at -1 in DEFAULT and in the no-argument constructor; only the int
        // constructor leaves them at 0.
        defaultInstance.lastFetchMs = -1L;
        defaultInstance.lastSyncMs = -1L;
        new HashSet<>();
        defaultInstance.enabled = false;
        defaultInstance.active = false;
        defaultInstance.mode = 1;
        defaultInstance.verified = false;
        defaultInstance.locked = false;
        defaultInstance.settings = defaultSettings;
        defaultInstance.lastFetchMs = -1L;
        defaultInstance.lastSyncMs = -1L;
        DEFAULT = defaultInstance;
    }

    public ConfigState() {
        this.mode = 1;
        this.lastFetchMs = -1L;
        this.lastSyncMs = -1L;
        this.settings = new ConfigSettings();
    }

    /**
     * Compares every field. settings is dereferenced on this side, so a null settings here throws
     * NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result;

        if (this == obj) {
            result = true;
        } else if (obj != null && ConfigState.class == obj.getClass()) {
            ConfigState that = (ConfigState) obj;
            if (this.enabled == that.enabled &&
                    this.active == that.active &&
                    this.verified == that.verified &&
                    this.locked == that.locked &&
                    this.lastFetchMs == that.lastFetchMs &&
                    this.lastSyncMs == that.lastSyncMs &&
                    this.mode == that.mode &&
                    this.settings.equals(that.settings)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        int result = (((((AppUtils3.hash(this.mode) * 31 + (this.enabled ? 1 : 0)) * 31 + (this.active ? 1 : 0)) * 31
                + (this.verified ? 1 : 0)) * 31 + (this.locked ? 1 : 0)) * 31);

        // Each long is folded to 32 bits by XORing its two halves. For -1 this gives
        // 0xFFFFFFFF00000000, which casts to the int 0.
        long fetch = this.lastFetchMs;
        result += (int)(fetch ^ (fetch >>> 32));

        result *= 31;

        long sync = this.lastSyncMs;
        result += (int)(sync ^ (sync >>> 32));

        result *= 31;
        result += this.settings.entries.hashCode();
        return result;
    }

    // Leaves all fields at their zero values; used for the shared default instance
    public ConfigState(int ignored) {}
}
