/*
 * A single adapter class implementing many single-method callback interfaces. The kind field picks
 * the behaviour, and target holds the object that behaviour acts on. Each method casts target to
 * the type its kinds expect, so a kind must be paired with a target of the matching type or a
 * ClassCastException follows. Behaviours include two SQLite maintenance transactions, a size check
 * on exported video with retry on the next clip, window-insets tracking, task completion hooks and
 * a latch countdown.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import androidx.compose.runtime.MutableState;

public final class DispatchAdapter implements SequenceMatcher, ValueConsumer, UiAction, ResultProvider, ProgressListener, Receiver, InsetsListener, RunnableAction, Continuation, OnCompleteListener {

    /**
     * Its type depends on kind; see the cast in each method.
     */
    public final Object target;
    public final int kind;

    /**
     * This constructor fixes kind to 8 and uses the export session as the target.
     */
    public DispatchAdapter(ExportSession owner, TrimOptions options) {
        this.kind = 8;
        this.target = owner;
    }

    @Override
    public Iterator iterator(SheetState input, CharSequence text) {
        SearchPattern pattern = (SearchPattern) this.target;
        return new SequenceIndexSearcher(input, text, pattern, 0);
    }

    @Override
    public void accept(Object o) {
        // Kind 4 adds the element to a list builder; every other kind writes it to an Encoder.
        switch (this.kind) {
            case 4:
                ((ImmutableListBuilder) this.target).add((Element) o);
                return;
            default:
                ((Encoder) this.target).write((MuxerException) o);
        }
    }

    @Override
    public void perform() {
        IconButtonHolder holder = (IconButtonHolder) this.target;
        CheckableImageButton button = holder.button;
        CryptoUtil.applyLabel(button, holder.label, button.getContentDescription());
    }

    @Override
    public Object execute() {
        // Kind 10 clears dropped-event rows and stamps the metrics upload time. Any other kind
        // reloads the transport contexts that still have events and persists each of them.
        switch (this.kind) {

            case 10:
                TaskQueue2 backend1 =
                        (TaskQueue2) ((BlacklistManager) this.target).queue;

                SQLiteDatabase db = backend1.getDatabase();

                // Both statements run in one transaction, so the delete and the timestamp update
                // commit together or not at all.
                db.beginTransaction();

                try {
                    db.compileStatement(
                            "DELETE FROM log_event_dropped"
                    ).execute();

                    db.compileStatement(
                            "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                                    backend1.metrics.getTimeMs()
                    ).execute();

                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction without setTransactionSuccessful rolls back, for example when
                    // either statement throws.
                    db.endTransaction();
                }

                return null;

            default:
                ServiceAggregate owner =
                        (ServiceAggregate) this.target;

                TaskQueue2 tasks =
                        (TaskQueue2) owner.secondary;

                SQLiteDatabase db2 =
                        tasks.getDatabase();

                db2.beginTransaction();

                ArrayList contexts;

                try {

                    // DISTINCT over the join keeps each context once however many events reference
                    // it. Contexts with no events are excluded.
                    Cursor cursor =
                            db2.rawQuery(
                                    "SELECT " +
                                            "distinct t._id, t.backend_name, t.priority, t.extras " +
                                            "FROM transport_contexts AS t, events AS e " +
                                            "WHERE e.context_id = t._id",
                                    new String[0]
                            );

                    try {

                        contexts = new ArrayList();

                        while (cursor.moveToNext()) {

                            MultiTypeHolder builder = EventBuilder.create();

                            builder.setBackendName(cursor.getString(1));
                            // Column indexes follow the SELECT list: 1 is backend_name, 2 is
                            // priority and 3 is extras. Column 0 (_id) is not read.
                            builder.tertiary = PriorityMapper.map(cursor.getInt(2));

                            String extras = cursor.getString(3);
                            // Extras are stored as Base64 text and decoded with flag 0
                            // (Base64.DEFAULT). A NULL column leaves the extras null.
                            builder.secondary = extras == null ? null : Base64.decode(extras, 0);

                            contexts.add(builder.build());
                        }

                    } finally {
                        // The cursor is closed even if building a context throws, and before the
                        // transaction ends.
                        cursor.close();
                    }

                    db2.setTransactionSuccessful();

                } finally {
                    db2.endTransaction();
                }

                // Persisting happens only after the read transaction has ended, with arguments 1
                // and false for each context.
                int i = 0;
                int size = contexts.size();

                while (i < size) {

                    Object o = contexts.get(i++);

                    EventBuilder builder = (EventBuilder) o;

                    ((EventStore) owner.tertiary)
                            .persist(builder, 1, false);
                }

                return null;
        }
    }

    /**
     * Under LOCK, the shared list is replaced by a new list without the listener, so a reader
     * holding the old list keeps a stable copy.
     */
    public void removeListener() {
        Function2 listener = (Function2) this.target;
        synchronized (ListenerRegistry.LOCK) {
            ListenerRegistry.listeners =
                    CollectionsKt.minus(ListenerRegistry.listeners, listener);

            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void onProgress(long progress, ProgressSink listener) {
        LayoutUtils.dispatch(
                progress,
                listener,
                ((Host) this.target).context
        );
    }

    /**
     * Handles one finished export attempt. If the file is larger than trimmer.maxFileSize bytes,
     * it is deleted and the next clip option is tried. When no options remain, completion fires
     * with the callback and loading stops. Otherwise the duration and the file are published.
     */
    @Override
    public void invoke(Object arg) {
        ExportResult result = (ExportResult) arg;
        int index = result.clipIndex;
        ArrayList clips = result.clips;
        File file = result.file;
        long length = file.length();

        VideoTrimmer trimmer = result.trimmer;

        int maxFileLimit = trimmer.maxFileSize;

        MutableState loadingState = trimmer.loadingState;

        if (length > (long) maxFileLimit) {
            file.delete();
            // Example: with three clips and index 1, the last index is 2, so the export retries at
            // index 2. At index 2 the else branch ends the attempts instead.
            if (index < CollectionsKt.getLastIndex(clips)) {

                // Output too large: retry with the next clip option
                trimmer.exportTrimmedClip(
                        result.startTime,
                        result.clipStartMs,
                        result.clipEndMs,
                        clips,
                        index + 1,
                        result.callback
                );

            } else {
                trimmer.completion.complete(result.callback);
                Boolean idle = false;
                loadingState.getClass();
                loadingState.set(null, idle);
            }
        } else {

            // Example: clipStartMs 1000 and clipEndMs 3500 give 2 after integer division. A span
            // under 1000 gives 0, which coerceAtLeast raises to 1.
            long durationMs = (result.clipEndMs - result.clipStartMs) / (long) 1000;

            int durationInt = RangesKt.coerceAtLeast(
                    (int) durationMs,
                    1
            );

            Integer durationValue = durationInt;

            MutableState frameCount = trimmer.durationState;

            frameCount.getClass();
            frameCount.set(null, durationValue);

            MutableState state = trimmer.outputFile;

            state.getClass();
            state.set(null, file);

            // Loading is cleared last, after the duration and the file have been set.
            Boolean idle = false;

            loadingState.getClass();
            loadingState.set(null, idle);
        }
    }

    /**
     * Builds insets from masks 519 and 64, both as visible and ignoring visibility, and compares
     * them with the stored pair. On a change it stores the new pair and walks the holders from
     * last to first.
     */
    @Override
    public WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
        ViewRemover remover = (ViewRemover) this.target;
        ArrayList holder = remover.holders;
        WindowInsetsImpl impl = insets.impl;
        InsetsValue startInsets = InsetsValue.of(impl.getInsets(519), impl.getInsets(64));
        InsetsValue endInsets = InsetsValue.of(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));

        if (!startInsets.equals(remover.startInsets) || !endInsets.equals(remover.endInsets)) {

            remover.startInsets = startInsets;
            remover.endInsets = endInsets;

            for (int i = holder.size() - 1; i >= 0; i--) {
                ArrayList items = ((OwnedList) holder.get(i)).items;
                int lastIndex = items.size() - 1;
                if (lastIndex >= 0) {
                    throw MapUtils.checkIndex(lastIndex, items);
                }
            }
        }

        // The insets are passed on unchanged; this listener does not consume them.
        return insets;
    }

    /**
     * Kind 14 hands the intent to Permissions. Kind 15 sets the timeout task's completer result to
     * null. Any other kind cancels a scheduled future without interrupting it if it is already
     * running.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {

            case 14:
                Intent intent = (Intent) this.target;
                Permissions.handleIntent(intent);
                break;

            case 15:
                ServiceTimeoutTask taskRef =
                        (ServiceTimeoutTask) this.target;

                taskRef.completer.trySetResult(null);
                return;

            default:
                ScheduledFuture future =
                        (ScheduledFuture) this.target;

                future.cancel(false);
        }
    }

    /**
     * Kind 0 unpauses the session manager. Any other kind clears dirty before refresh, so a mark
     * made during the refresh is kept.
     */
    @Override
    public void run() {

        switch (this.kind) {

            case 0:
                UserSessionManager manager = (UserSessionManager) this.target;
                manager.paused = false;
                break;

            default:
                RefreshTarget refreshTarget = (RefreshTarget) this.target;
                refreshTarget.dirty = false;
                refreshTarget.refresh();
        }
    }

    /**
     * Counts the latch down whatever the task's outcome; the continuation always returns null.
     */
    @Override
    public Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        latch.countDown();
        return null;
    }

    /**
     * A general constructor that stores the behaviour kind and its target as given.
     */
    public DispatchAdapter(Object handler, int id) {
        this.kind = id;
        this.target = handler;
    }
}
