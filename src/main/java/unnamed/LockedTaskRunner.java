/*
 * Moves pending bytes from an AsyncWriteSink's shared buffer to its transport. Bytes are drained
 * under the sink's lock, but the transport write happens outside the lock. Kind 0 writes only
 * complete segments and clears writeInFlight. Any other kind drains everything, clears
 * flushInFlight, and then also flushes the transport. Tracing.traceTask and the active scope
 * bracket each run.
 */
package unnamed;

public final class LockedTaskRunner
extends SinkTask {
    public final int kind;
    public final AsyncWriteSink sink;

    public LockedTaskRunner(AsyncWriteSink asyncWriteSink, int kind) {
        this.kind = kind;
        this.sink = asyncWriteSink;
        super(asyncWriteSink, 0);
        Tracing.linkOut();
    }

    @Override
    public final void doRun() {
        switch (this.kind) {
            default: {
                SegmentBuffer outgoing = new SegmentBuffer();
                Tracing.traceTask();
                TraceScope scope;
                try {
                    scope = Tracing.activeScope;
                    scope.getClass();
                    AsyncWriteSink target;
                    // Draining and clearing the flag happen together in one lock, so bytes
                    // appended later stay in the sink's buffer for a later run.
                    synchronized (this.sink.lock) {
                        SegmentBuffer pending = this.sink.buffer;
                        outgoing.writeFrom(pending.size, pending);
                        target = this.sink;
                        target.flushInFlight = false;
                    }
                    target.transport.write(outgoing.size, outgoing);
                    this.sink.transport.flush();
                }
                catch (Throwable throwable) {
                    try {
                        Tracing.activeScope.getClass();
                    }
                    catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                scope.getClass();
                return;
            }
            case 0: {
                SegmentBuffer outgoing = new SegmentBuffer();
                Tracing.traceTask();
                TraceScope scope;
                try {
                    scope = Tracing.activeScope;
                    scope.getClass();
                    AsyncWriteSink target;
                    int written;
                    synchronized (this.sink.lock) {
                        SegmentBuffer pending = this.sink.buffer;
                        // Only complete segments are taken; a partly filled tail segment stays in
                        // the sink's buffer.
                        outgoing.writeFrom(pending.completeSegmentByteCount(), pending);
                        target = this.sink;
                        target.writeInFlight = false;
                        // pendingBytes is read during the drain and only that amount is subtracted
                        // afterwards. If it was 100 and 30 more arrive during the write, 30
                        // remain.
                        written = target.pendingBytes;
                    }
                    target.transport.write(outgoing.size, outgoing);
                    synchronized (this.sink.lock) {
                        this.sink.pendingBytes -= written;
                    }
                }
                catch (Throwable throwable) {
                    try {
                        Tracing.activeScope.getClass();
                    }
                    catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                scope.getClass();
                return;
            }
        }
    }
}
