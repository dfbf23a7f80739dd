/*
 * Loads the server list configuration from stored preferences, and falls back to a validated
 * default when nothing is stored or parsing fails. Whichever result is chosen is cached in a
 * static volatile field. Calls are synchronized on the single instance, so two loads never
 * interleave.
 */
package unnamed;

import com.valsania.englishradio.EnglishRadioApp;

import java.util.List;

// Load server list configuration from local storage.
public final class ServerListConfigStore {
    public static volatile ServerListConfiguration cachedConfig;
    public static volatile ConfigStorage storage;
    public static final ServerListConfigStore INSTANCE = new ServerListConfigStore();

    public final synchronized ServerListConfiguration loadConfiguration(final EnglishRadioApp app, final ServerListConfiguration defaultConfig) {
        // A new ConfigStorage replaces the static one on every call, so storage always reflects
        // the latest app passed in.
        ConfigStorage localstorage = storage = new ConfigStorage(app);
        PurchaseEventHelper helper = PurchaseEventHelper.TYPE_14;
        PreferencesHolder holder = localstorage.preferencesHolder;
        // A null string means no configuration was ever stored, which skips parsing entirely.
        String stored = holder.preferences.getString("server_list_configuration_v1", null);

        ServerListConfiguration config;
        load: {
            if (stored != null) {
                try {
                    ServerListConfiguration parsed = helper.decodeConfig(stored);
                    int version = parsed.version;
                    List grpc = parsed.grpc;
                    // The rebuilt configuration keeps version, http and grpc but always passes
                    // null as the second argument.
                    config = new ServerListConfiguration(version, null, parsed.http, grpc);
                    // Breaking out of the labelled block skips the default fallback below.
                    break load;
                } catch (Exception e) {
                    // Any failure during decoding is swallowed, and control falls through to the
                    // default configuration.
                    e.getMessage();
                }
            }
            helper.validateConfig(defaultConfig);
            // The default is copied in the same shape as a parsed result, also with null as the
            // second argument.
            config = new ServerListConfiguration(defaultConfig.version, null, defaultConfig.http, defaultConfig.grpc);
        }
        // The cache is updated on both paths before returning.
        cachedConfig = config;
        return config;
    }

}
