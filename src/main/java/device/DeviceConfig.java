package device;

/** Process-wide device settings; the application sets the client id at start. */
public final class DeviceConfig {
    private static final DeviceConfig INSTANCE = new DeviceConfig();

    private String clientId;

    private DeviceConfig() {
    }

    public static DeviceConfig getInstance() {
        return INSTANCE;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
