/*
 * Holds one shared keyed lambda built from the shared config content.
 */
package unnamed;

public abstract class ConfigDefaults {
    public static final KeyedLambda defaultConfig = new KeyedLambda(SharedLambdas.configContent, false, 210148896);
}
