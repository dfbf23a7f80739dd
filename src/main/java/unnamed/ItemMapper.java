/*
 * A Function that ignores its input string. For each call it builds a new SourceReader from the
 * shared registry and options and returns it wrapped in a ReaderHandle.
 */
package unnamed;

import java.util.function.Function;

public final class ItemMapper implements Function {
    public final SourceRegistry registry;
    public final SourceOptions options;
    public final boolean[] created;

    public ItemMapper(SourceRegistry registry, SourceOptions options, boolean[] created) {
        this.registry = registry;
        this.options = options;
        this.created = created;
    }

    @Override
    public final Object apply(Object obj) {
        SourceRegistry sourceRegistry = registry;
        SourceOptions sourceOptions = options;
        boolean[] createdFlag = created;
        String str = (String) obj;
        SourceReader reader = new SourceReader(sourceRegistry, sourceOptions);
        ReaderHandle handle = new ReaderHandle(reader);
        // Element 0 of the shared array is set, so whoever holds the same array can see that a
        // handle was created.
        createdFlag[0] = true;
        return handle;
    }
}
