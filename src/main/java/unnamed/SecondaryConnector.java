/*
 * Concrete connector adding nothing; ConnectorBase receives the configuration unchanged.
 */
package unnamed;

public final class SecondaryConnector extends ConnectorBase {
    public SecondaryConnector(ConnectorConfig connectorConfig) {
        super(connectorConfig);
    }
}
