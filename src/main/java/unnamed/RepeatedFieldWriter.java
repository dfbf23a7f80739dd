/*
 * Writes the values of an iterator into a sink for one field spec. classId 0 writes nothing, and
 * other ids require a repeatable spec.
 */
package unnamed;

import java.util.Iterator;

public final class RepeatedFieldWriter {
    public final int classId;

    public RepeatedFieldWriter(final int classId) {
        this.classId = classId;
    }

    private final void appendEntries(final FieldSpec spec, final Iterator iterator, final FieldSink sink) {
    }

    public final void writeEntries(final FieldSpec spec, final Iterator iterator, final FieldSink sink) {
        switch (classId) {
            case 0:
                break;
            default:
                // A non-repeatable spec only logs a warning and writes nothing.
                if (!spec.repeatable) {
                    Logger2.warn("non repeating key");
                    return;
                }
                // For a checked spec, once the thread's depth counter exceeds 20, each value is
                // put straight into the sink under spec.key instead of going through spec.write.
                if (spec.checked && ((ThreadLocalCounter) ThreadLocalCounter.current.get()).depth > 20) {
                    while (iterator.hasNext()) {
                        final String key = spec.key;
                        sink.put(iterator.next(), key);
                    }
                    return;
                }
                spec.write(iterator, sink);
                return;
        }
    }
}
