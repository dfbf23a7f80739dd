/*
 * An IOException for a failed load that keeps the request spec, the URI, the response headers and
 * a length next to the cause it wraps.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class LoadException extends IOException {
    public final LoadSpec dataSpec;
    public final long length;
    public final Uri uri;
    public final Map responseHeaders;

    public LoadException(LoadSpec dataSpec, Uri uri, Map map, long length, Exception exc) {
        super(exc);
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = map;
        this.length = length;
    }
}
