/*
 * Base of the connectors (PrimaryConnector, SecondaryConnector): keeps the ConnectorConfig it is
 * made with.
 */
package unnamed;

public abstract class ConnectorBase {
    public final ConnectorConfig config;

    public ConnectorBase(ConnectorConfig config) {
        this.config = config;
    }
}
