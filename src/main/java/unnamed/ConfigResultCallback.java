/*
 * Callback interface that is given a ConfigHolder through onResult.
 */
package unnamed;

public interface ConfigResultCallback {
    void onResult(ConfigHolder config);
}
