/*
 * The configuration that a ConnectorBase is made with; no caller reads a member of it.
 */
package unnamed;

public class ConnectorConfig {
}
