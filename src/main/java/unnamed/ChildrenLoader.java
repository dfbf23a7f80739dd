/*
 * A Runnable that does one of two jobs, chosen by variant, and passes its outcome to another
 * object instead of returning it. Variant 0 blocks on a future of BrowseNode children and cuts out
 * one page, using index as the page number and count as the page size. It maps each node through
 * the manager's RadioBrowseLoader and completes result either with ak4.d of the items or, on any
 * failure, with an error ak4 carrying a message. Variant 1 looks up a controller for an IBinder,
 * checks it against a command or against count, and then either runs task.h or replies with
 * je7(-4) through l65.k2.
 */
package unnamed;

import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class ChildrenLoader implements Runnable {
    // Selects which task run() performs
    public final int variant;
    /**
     * receiver, source, helper, extra and tag change type with variant. The two constructors show
     * which argument goes where.
     */
    public final Object receiver;
    public final Object source;
    /**
     * The page number in variant 0. In variant 1 it is passed unchanged to l65.k2 or task.h.
     */
    public final int index;
    /**
     * The page size in variant 0. In variant 1 it is the value checked with controllers.N when no
     * command is given.
     */
    public final int count;
    public final Object helper;
    public final Object extra;
    public final Object tag;

    /**
     * Always produces variant 1.
     */
    public ChildrenLoader(l65 receiver, IBinder source, fd7 helper, c35 extra, int index, int count, i65 tag) {
        variant = 1;
        this.receiver = receiver;
        this.source = source;
        this.helper = helper;
        this.extra = extra;
        this.index = index;
        this.count = count;
        this.tag = tag;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        Object tag = this.tag;
        int count = this.count;
        int index = this.index;
        Object extra = this.extra;
        Object helper = this.helper;
        Object source = this.source;
        Object receiver = this.receiver;
        switch (variant) {
            case 0:
                {
                    z1 result = (df7) receiver;
                    z1 childrenFuture = (df7) source;
                    AutoBrowseManager manager = (AutoBrowseManager) helper;
                    p25 params = (p25) extra;
                    String parentId = (String) tag;
                    ak4 libraryResult;
                    try {
                        // get() blocks this thread until childrenFuture finishes. An
                        // ExecutionException it throws is unwrapped in the catch below.
                        List children = (List) childrenFuture.get();
                        // index is the page number, count the page size
                        int fromIndex = (int) RangesKt.coerceAtMost((long) RangesKt.coerceAtLeast(index, 0)
                                * RangesKt.coerceAtLeast(count, 1), children.size());
                        // The start is multiplied in long and then clamped to the list size, so a
                        // huge index cannot overflow int; for example, index 2, count 10 and 25
                        // children give fromIndex 20 and end min(30, 25) = 25. A negative index
                        // counts as 0, and a count of 0 or less counts as 1 for the start. The end
                        // falls back to the full size when count is 0 or less or is
                        // Integer.MAX_VALUE, so index 3, count 0 and 5 children give the sublist 3
                        // to 5.
                        Iterable page = children.subList(fromIndex,
                                count > 0 && count != Integer.MAX_VALUE ? RangesKt.coerceAtMost(count + fromIndex, children.size())
                                : children.size());
                        RadioBrowseLoader loader = manager.browseLoader();
                        int capacity = CollectionsKt.collectionSizeOrDefault(page, 10);
                        ArrayList items = new ArrayList<>(capacity);
                        for (BrowseNode node : (Iterable<BrowseNode>) page) {
                            items.add(loader.toMediaItem(node));
                        }
                        // The converted items keep the page order and are wrapped together with
                        // params.
                        libraryResult = ak4.d(rx3.m(items), params);
                    } catch (Throwable failure) {
                        Throwable error = failure;
                        boolean isExecutionFailure = error instanceof ExecutionException;
                        Throwable loadFailure = null;
                        Throwable executionFailure;
                        if (isExecutionFailure) {
                            executionFailure = (ExecutionException) error;
                        } else {
                            executionFailure = null;
                        }
                        // Only one level is unwrapped: an ExecutionException with a cause is
                        // logged and inspected as that cause, while one without a cause is used as
                        // is.
                        if (executionFailure != null) {
                            Throwable cause = executionFailure.getCause();
                            if (cause != null) {
                                error = cause;
                            }
                        }
                        Log.w("AndroidAuto", "children failed for " + parentId, error);
                        if (error instanceof CatalogLoadException) {
                            loadFailure = (CatalogLoadException) error;
                        }
                        String message;
                        // The CatalogLoadException message is used when present. Any other error,
                        // or a null message, falls back to the aa_load_failed string from the
                        // manager's context.
                        if (loadFailure == null || (message = loadFailure.getMessage()) == null) {
                            message = manager.context.getString(R.string.aa_load_failed);
                        }
                        sd7 sessionError = new sd7(-5, message);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int errorCode = sessionError.a;
                        // The error code is taken from sessionError.a, and the time comes from
                        // SystemClock.elapsedRealtime at the moment of failure.
                        libraryResult = new ak4(errorCode, elapsedRealtime, null, sessionError, null, 4);
                    }
                    result.n(libraryResult);
                    return;
                }
            default:
                {
                    l65 stub = (l65) receiver;
                    IBinder binder = (IBinder) source;
                    fd7 command = (fd7) helper;
                    c35 caller = (c35) extra;
                    i65 task = (i65) tag;
                    vp8 controllers = stub.b;
                    v35 controller = controllers.y(binder);
                    // When the binder has no controller, or controllers.J(controller) is false,
                    // run returns without calling task.h or sending any reply.
                    if (controller != null && controllers.J(controller)) {
                        // A non-null command is checked with O. Without one, count is checked with
                        // N instead. Either failed check answers through l65.k2 with je7(-4) and
                        // stops before task.h.
                        if (command != null) {
                            if (!controllers.O(controller, command)) {
                                l65.k2(caller, controller, index, new je7(-4));
                                return;
                            }
                        } else if (!controllers.N(controller, count)) {
                            l65.k2(caller, controller, index, new je7(-4));
                            return;
                        }
                        task.h(caller, controller, index);
                    }
                    return;
                }
        }
    }

    public ChildrenLoader(df7 receiver, df7 source, int index, int count, AutoBrowseManager helper, p25 extra, String tag) {
        variant = 0;
        this.receiver = receiver;
        this.source = source;
        this.index = index;
        this.count = count;
        this.helper = helper;
        this.extra = extra;
        this.tag = tag;
    }
}
