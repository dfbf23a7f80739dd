/*
 * A read-only session nested in a parent. It exposes a read observer but no write observer, and
 * any write, validate or commit on it throws. Disposing it commits the parent, and also closes it
 * first when its id differs from the parent's.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlySnapshot extends ActiveSession {
    public final Function1 readObserver;
    public final ActiveSession parent;

    public ReadOnlySnapshot(long id, SnapshotIdSet invalid, Function1 readObserver, ActiveSession parent) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.parent = parent;
        // The parent is validated during construction, so if validation throws, the snapshot is
        // never created.
        parent.validate();
    }

    @Override
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override
    public final void notifyWrite() {
    }

    @Override
    public final void validate() {
        ColorPalette.throwReadOnly();
        throw null;
    }

    @Override
    public final void setValue(TrackedState state) {
        Scope scope = Snapshots.scope;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final void commit() {
        ColorPalette.throwReadOnly();
        throw null;
    }

    @Override
    public final ActiveSession takeNestedSnapshot(Function1 observer) {
        // The nested snapshot reuses this id, invalid set and parent, and merges the new observer
        // with this one, so each level of nesting reports reads to both observers.
        return new ReadOnlySnapshot(this.id, this.invalid, Snapshots.mergeObservers(observer, this.readObserver, true), this.parent);
    }

    @Override
    public final void dispose() {
        // The disposed flag makes a repeated dispose a no-op, so the parent is committed only
        // once.
        if (this.disposed) {
            return;
        }
        if (this.id != this.parent.getId()) {
            close();
        }
        this.parent.commit();
        super.dispose();
    }
}
