/*
 * Concrete connector adding nothing; its configuration goes straight to ConnectorBase.
 */
package unnamed;

public final class PrimaryConnector extends ConnectorBase {
    public PrimaryConnector(ConnectorConfig connectorConfig) {
        super(connectorConfig);
    }
}
