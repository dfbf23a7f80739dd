/*
 * Mutable holder for a URL, headers, retry count and millisecond timestamp.
 */
package unnamed;

import java.util.HashMap;

public final class LoadState2 {
    public String url;
    public HashMap headers;
    public int retryCount;
    public long timestampMs;

    public LoadState2() {
    }
}
