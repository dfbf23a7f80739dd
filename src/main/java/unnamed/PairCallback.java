/*
 * Callback interface that is handed a key string together with a signal string.
 */
package unnamed;

public interface PairCallback {
    void onPair(String key, String signal);
}
