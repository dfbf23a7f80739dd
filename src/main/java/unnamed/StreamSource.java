/*
 * Reads into a SegmentBuffer in one of two modes picked by the constructor. Kind 1 checks a
 * ReadTimeout and then copies bytes from an InputStream straight into the sink's writable tail
 * segment. Kind 0 wraps another StreamSource, placing enter and exit on an AsyncReadTimeout around
 * each read and close and turning an expired timeout into a timeout exception. Both fields change
 * meaning with kind, and checked exceptions leave through sneakyThrow because the interface
 * declares none.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;

/**
 * Reads from an input stream, or wraps another source so that its reads and closes run under an async timeout.
 */
public final class StreamSource implements ReadableSource {
    public final Object upstream;
    public final Object secondary;
    /**
     * 0 means upstream is an AsyncReadTimeout and secondary the wrapped source; 1 means upstream
     * is the InputStream and secondary its ReadTimeout.
     */
    public final int kind;

    public StreamSource(InputStream in, ReadTimeout timeout) {
        kind = 1;
        this.upstream = in;
        this.secondary = timeout;
    }

    public StreamSource(AsyncReadTimeout asyncTimeout, StreamSource source) {
        kind = 0;
        upstream = asyncTimeout;
        secondary = source;
    }

    @Override public ReadTimeout getDelegate() {
        switch (kind) {
            case 0:
                return (AsyncReadTimeout) upstream;
            default:
                return (ReadTimeout) secondary;
        }
    }

    @Override public void close() {
        try {
            switch (kind) {
                case 0:
                    AsyncReadTimeout timeout = (AsyncReadTimeout) upstream;
                    StreamSource subject = (StreamSource) secondary;

                    timeout.enter();
                    try {
                        try {
                            subject.close();
                            Unit unit = Unit.INSTANCE;
                        } catch (Exception e) {
                            // The source interface does not declare IOException, but it can still be thrown.
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            // If exit reports that the timeout fired, the IOException becomes the
                            // cause of a timeout exception; otherwise it is rethrown unchanged.
                            throw timeout.exit() ? timeout.newTimeoutException((IOException) e) : (IOException) e;
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    // Even a close that finished normally is reported as a timeout with no cause
                    // when exit says the deadline passed.
                    if (timeout.exit()) throw timeout.newTimeoutException(null);
                    break;
                default:
                    ((InputStream) upstream).close();
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override public String toString() {
        switch (kind) {
            case 0:
                return "AsyncTimeout.source(" + (StreamSource) secondary + ")";
            default:
                return "source(" + (InputStream) upstream + ")";
        }
    }

    @Override
    public long read2(long byteCount, SegmentBuffer sink) {
        try {
            switch (kind) {
                case 0:
                    AsyncReadTimeout timeout = (AsyncReadTimeout) upstream;
                    StreamSource subject = (StreamSource) secondary;

                    timeout.enter();
                    long read;
                    try {
                        try {
                            read = subject.read2(byteCount, sink);
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            throw timeout.exit() ? timeout.newTimeoutException((IOException) e) : (IOException) e;
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    // A read that returned normally is still replaced by a timeout exception if
                    // exit reports expiry, and the byte count is then lost to the caller.
                    if (timeout.exit()) throw timeout.newTimeoutException(null);
                    return read;

                default:
                    InputStream in = (InputStream) upstream;
                    ReadTimeout timeout2 = (ReadTimeout) secondary;

                    // A zero count returns before the timeout check or any segment allocation, and
                    // a negative count is rejected.
                    if (byteCount == 0) return 0;
                    if (byteCount < 0) {
                        Logger2.throwIllegalArgument(CursorUtil.concat(byteCount, "byteCount < 0: "));
                        return 0;
                    }

                    try {
                        timeout2.throwIfReached();
                        // Asks for a tail segment with at least one free byte.
                        Segment2 tail = sink.writableSegment(1);
                        // Reads never cross the end of the 8192-byte segment, so fewer bytes than
                        // requested may come back: with limit 8000 and byteCount 1000, at most 192
                        // are read.
                        int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                        int bytesRead = in.read(tail.data, tail.limit, maxToCopy);
                        if (bytesRead == -1) {
                            if (tail.pos == tail.limit) {
                                // We allocated a tail segment, but didn't end up needing it. Recycle!
                                sink.head = tail.pop();
                                SegmentRecycler.recycle(tail);
                            }
                            return -1;
                        }
                        // limit and sink.size advance by the same amount, so the buffer's size
                        // keeps matching the bytes held in its segments.
                        tail.limit += bytesRead;
                        sink.size += bytesRead;
                        return bytesRead;
                    } catch (AssertionError e) {
                        // AssertionErrors that ErrorClassifier marks as I/O errors are rethrown as
                        // IOException; others propagate unchanged.
                        if (ErrorClassifier.isIoError(e)) throw new IOException(e);
                        throw e;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the source interface does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged and
        // this method never returns; callers write throw sneakyThrow(...) only so the compiler
        // sees that branch end.
        throw (T) thrown;
    }
}
