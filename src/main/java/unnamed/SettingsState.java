/*
 * Mutable pair of an enabled switch and the settings model it applies to.
 */
package unnamed;

public final class SettingsState {
    public boolean enabled;
    public SettingsModel settings;
}
