/*
 * Keeps request items in an insertion-ordered map to RequestEntry records and can summarize them
 * as one string. loadItems registers items with state Integer.MAX_VALUE. startRequest re-registers
 * an item with state 9 and attaches a recorder to its result future. markCancelled sets state 8,
 * and summarize joins every entry whose state is not Integer.MAX_VALUE. All four methods
 * synchronize on the tracker instance.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestTracker {
    public final Mapper logger;
    public boolean isPaused;
    public long timeoutTime;
    public final RequestConfig config;
    public final boolean enabled;
    public final LinkedHashMap entries = new LinkedHashMap();
    public long lastLoadTime;
    public final Scheduler scheduler;
    public final Listener listener;

    public RequestTracker(RequestConfig config, Mapper mapper, Scheduler scheduler, Listener listener) {
        this.config = config;
        this.logger = mapper;
        Flag flag = Flags.requestTrackerEnabled;
        // Read once at construction; a null flag value throws NullPointerException when it is
        // unboxed.
        this.enabled = (Boolean) Settings2.instance.flags.get(flag);
        this.scheduler = scheduler;
        this.listener = listener;
    }

    /**
     * Skips items whose URL is null or empty. Putting an item that is already present replaces its
     * entry but keeps its first position in the map.
     */
    public final synchronized void loadItems(List list) {
        this.lastLoadTime = SystemClock.elapsedRealtime();
        for (RequestItem requestItem : (List<RequestItem>) list) {
            String url = requestItem.url;
            if (!TextUtils.isEmpty(url)) {
                LinkedHashMap linkedHashMap = this.entries;
                Priority priority = requestItem.priority;
                RequestEntry entry = new RequestEntry(url, priority != null ? priority : null, Integer.MAX_VALUE, 0L, null);

                linkedHashMap.put(requestItem, entry);
            }
        }
    }

    /**
     * Tracks the request only when the URL is non-null; unlike loadItems, an empty URL is
     * accepted. The recorder receives the start time and runs as a callback on the future through
     * the default executor.
     */
    public final synchronized void startRequest(RequestContext requestContext, RequestItem requestItem, ResultFuture resultFuture, ResultCallback resultCallback) {
        RequestInfo info = (RequestInfo) requestContext.request.info;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String str = requestItem.url;
        if (str != null) {
            LinkedHashMap linkedHashMap = this.entries;
            Priority priority = requestItem.priority;
            RequestEntry entry = new RequestEntry(str, priority != null ? priority : null, 9, 0L, null);

            linkedHashMap.put(requestItem, entry);
            AdRequestRecorder adRequestRecorder = new AdRequestRecorder(this, elapsedRealtime, info, requestItem, str, resultCallback, requestContext);
            ScheduledTask ScheduledTask = new ScheduledTask(0, resultFuture, adRequestRecorder);
            resultFuture.addCallback(ScheduledTask, TaskExecutors.defaultExecutor);
        }
    }

    /**
     * Does nothing for an unknown item or while isPaused is set.
     */
    public final synchronized void markCancelled(RequestItem requestItem) {
        RequestEntry entry = (RequestEntry) this.entries.get(requestItem);
        if (entry == null || this.isPaused) {
            return;
        }
        entry.state = 8;
    }

    /**
     * Example: entries with states MAX_VALUE, 9 and 8 produce two strings joined by an underscore,
     * in insertion order. An empty map gives an empty string.
     */
    public final synchronized String summarize() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            RequestEntry requestEntry = (RequestEntry) entry.getValue();
            if (requestEntry.state != Integer.MAX_VALUE) {
                arrayList.add(requestEntry.toString());
            }
        }
        return TextUtils.join("_", arrayList);
    }

}
