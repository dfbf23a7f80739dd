/*
 * Builds a CachedResponse from a finished response future, a parsed JSON future, the request's w
 * value and a trace. It appends the entry to a ResponseLog bounded by CacheFlags.maxEntries and
 * returns the response body as a UTF-8 byte stream.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcch;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class JsonCacheCallable implements Callable {
    public final ResponseLog log;
    public final FutureHolder responseHolder;
    public final FutureHolder jsonHolder;
    public final zzcch request;
    public final RequestTrace trace;

    public JsonCacheCallable(ResponseLog log, FutureHolder responseHolder, FutureHolder jsonHolder, zzcch request, RequestTrace trace) {
        this.log = log;
        this.responseHolder = responseHolder;
        this.jsonHolder = jsonHolder;
        this.request = request;
        this.trace = trace;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        ResponseLog log = this.log;
        FutureHolder responseHolder = this.responseHolder;
        FutureHolder jsonHolder = this.jsonHolder;
        zzcch request = this.request;
        RequestTrace trace = this.trace;
        // get() blocks until each future completes and rethrows its failure as ExecutionException.
        String body = ((ResponseData) responseHolder.future.get()).body;
        JSONObject json = (JSONObject) jsonHolder.future.get();
        String w = request.w;
        CachedResponse entry = new CachedResponse((ResponseData) responseHolder.future.get(), json, w, trace);
        synchronized (log) {
            synchronized (log) {
                // The limit is read again on each call, so a changed flag takes effect on the next
                // entry.
                int maxEntries = ((Long) CacheFlags.maxEntries.get()).intValue();
                // drop the oldest entries until there is room for a new one
                while (true) {
                    // The loop trims from the front to leave room for exactly one more entry. With
                    // a limit of 3 and 3 stored, one is removed and the new one makes 3 again.
                    ArrayDeque entries = log.entries;
                    if (entries.size() < maxEntries) {
                        break;
                    }
                    entries.removeFirst();
                }
            }
            log.entries.addLast(entry);
        }
        return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
    }
}
