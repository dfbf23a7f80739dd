/*
 * Gives access to a file through a lazily opened buffered input, and owns an extra Closeable that
 * is released along with it. file(), source() and close() are synchronized on the instance.
 * source() opens the file through the file system on first call and returns that same
 * BufferedInput afterwards. close() marks the object closed and quietly closes the buffer, if one
 * was opened, and the resource, if present; after that, file() and source() throw
 * IllegalStateException.
 */
package unnamed;

import java.io.Closeable;

public final class ClosableSource extends ImageSourceBase {
    public final FilePath file;
    public final FileSystemAccess fileSystem;
    public final String path;
    public final Closeable resource;
    public BufferedInput source;
    public boolean closed;

    public ClosableSource(FilePath file, FileSystemAccess fileSystem, String path, Closeable resource) {
        this.file = file;
        this.fileSystem = fileSystem;
        this.path = path;
        this.resource = resource;
    }

    @Override
    public final synchronized FilePath file() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        return this.file;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        BufferedInput current = this.source;
        if (current != null) {
            ImageUtils.closeQuietly(current);
        }
        Closeable closeable = this.resource;
        if (closeable != null) {
            ImageUtils.closeQuietly(closeable);
        }
    }

    @Override
    public final FilePath fileOrNull() {
        // Despite the name, this calls file(), so it throws once closed instead of returning null.
        return this.file();
    }

    @Override
    public final SecurityProviders extraMetadata() {
        return null;
    }

    @Override
    public final synchronized InputSource source() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        BufferedInput current = this.source;
        if (current != null) {
            return current;
        } else {
            // The opened input is kept in the field, so repeated calls share one object and its
            // read position.
            return this.source = PointerChangeUtils.buffer(this.fileSystem.openSource(this.file));
        }
    }
}
