/*
 * Mutable holder for four string fields, with no validation or behavior.
 */
package unnamed;

public final class DeviceInfo {
    public String label;
    public String name;
    public String type;
    public String value;
}
