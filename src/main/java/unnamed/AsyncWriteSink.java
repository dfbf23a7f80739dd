/*
 * Collects outgoing bytes in a SinkBuffer under a shared lock and hands the real writing, flushing
 * and closing to tasks run on the given TaskExecutor. write appends the bytes and schedules a
 * StreamStateNotifier in mode 0 only when neither writeInFlight nor flushInFlight is set. flush
 * schedules one in mode 1 only when flushInFlight was clear, and close schedules a SinkCloser.
 * becomeConnected must run before a write pushes the running total past 10000, because that path
 * closes the stored socket.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public final class AsyncWriteSink implements ByteSink {
    public Transport transport;
    public final SinkBuffer buffer = new SinkBuffer();
    public final Object lock = new Object();
    public final TaskExecutor executor;
    public final ExceptionHandler exceptionHandler;
    public int pendingBytes;
    public Socket socket;
    public int pendingWrites;
    public boolean writeInFlight = false;
    public boolean flushInFlight = false;
    public boolean writeBlocked;
    public boolean closed = false;

    public AsyncWriteSink(TaskExecutor taskExecutor, ExceptionHandler exceptionHandler) {
        Checks.checkNotNull(taskExecutor, "executor");
        this.executor = taskExecutor;
        this.exceptionHandler = exceptionHandler;
    }

    @Override // unnamed.ByteSink
    public final void write(long byteCount, SinkBuffer source) {
        Checks.checkNotNull(source, "source");
        if (!this.closed) {
            Tracer.begin();
            try {
                boolean closeSocket = false;
                boolean scheduleWrite = false;
                // Buffer, counter and flag updates happen together under the lock, while the
                // socket close and the task submission run after the lock is released.
                synchronized (this.lock) {
                    this.buffer.write(byteCount, source);
                    // Example: pendingBytes 9990 plus pendingWrites 20 gives 10010, which exceeds
                    // 10000, so the socket is closed instead of a write being scheduled.
                    int i = this.pendingBytes += this.pendingWrites;
                    this.pendingWrites = 0;
                    if (!this.writeBlocked && i > 10000) {
                        this.writeBlocked = true;
                        closeSocket = true;
                    } else if (!this.writeInFlight && !this.flushInFlight && this.buffer.size() > 0L) {
                        // A write task is scheduled only when the buffer holds data and no write
                        // or flush task is marked as pending.
                        this.writeInFlight = true;
                        scheduleWrite = true;
                    }
                }
                if (closeSocket) {
                    try {
                        this.socket.close();
                    } catch (IOException e) {
                        this.exceptionHandler.onException(e);
                    }
                } else if (scheduleWrite) {
                    this.executor.execute(new StreamStateNotifier(this, 0));
                }
            } catch (Throwable th) {
                // Tracer.END is still touched on the failure path, and any error it raises is
                // attached as suppressed so the original throwable is the one rethrown.
                try {
                    Tracer.END.getClass();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            Tracer.END.getClass();
        } else {
            StateChecks.fail("closed");
        }
    }

    @Override // unnamed.ByteSink
    public final WriteTimeout timeout() {
        return WriteTimeout.NONE;
    }

    public final void becomeConnected(Transport transport, Socket socket) {
        Checks.checkArgument("AsyncSink's becomeConnected should only be called once.", this.transport == null);
        this.transport = transport;
        Checks.checkNotNull(socket, "socket");
        this.socket = socket;
    }

    @Override // unnamed.ByteSink
    public final void close() {
        if (!this.closed) {
            // closed is set before scheduling, so a later write or flush goes to StateChecks.fail
            // and repeated close calls schedule nothing.
            this.closed = true;
            this.executor.execute(new SinkCloser(this, 2));
        }
    }

    @Override // unnamed.ByteSink
    public final void flush() {
        if (!this.closed) {
            Tracer.begin();
            try {
                boolean alreadyFlushing;
                synchronized (this.lock) {
                    // Reading and setting the flag in one locked step lets only the first of
                    // several concurrent flush calls submit a task.
                    alreadyFlushing = this.flushInFlight;
                    this.flushInFlight = true;
                }
                if (!alreadyFlushing) {
                    this.executor.execute(new StreamStateNotifier(this, 1));
                }
            } catch (Throwable th) {
                try {
                    Tracer.END.getClass();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            Tracer.END.getClass();
        } else {
            StateChecks.fail("closed");
        }
    }
}
