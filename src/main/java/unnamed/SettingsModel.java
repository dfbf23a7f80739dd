/*
 * The settings that a SettingsState holds; no caller reads a member of it.
 */
package unnamed;

public class SettingsModel {
}
