/*
 * Exposes a shared default ContentColorKey built from 1 and ConfigArg(23).
 */
package unnamed;

public abstract class PlaybackConfig {

    public static final ContentColorKey defaultKey;

    static {
        defaultKey = new ContentColorKey(1, new ConfigArg(23));
    }
}
