/*
 * Hands out one AppConfig per provider, created when the provider is constructed and held in a
 * LazyValue. The shared INSTANCE therefore returns the same object from every get call.
 */
package unnamed;

public final class ConfigProvider
implements Provider2 {
    public static final ConfigProvider INSTANCE = new ConfigProvider();
    public final LazyValue lazy;

    public ConfigProvider() {
        AppConfig config = new AppConfig();
        this.lazy = new LazyValue(config);
    }

    @Override
    public final AppConfig get() {
        return (AppConfig) this.lazy.value;
    }
}
