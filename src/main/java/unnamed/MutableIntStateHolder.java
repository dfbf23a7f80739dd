/*
 * Snapshot-aware holder of an int that keeps a chain of IntRecord versions headed by stateRecord.
 * Reads resolve the record visible to the current snapshot. Writes skip equal values; otherwise
 * they update a writable record under the global snapshot lock and then report the write. When
 * snapshots conflict, mergeRecords accepts the change only if both sides hold the same int.
 */
package unnamed;

import kotlin.Unit;

public abstract class MutableIntStateHolder extends StateObjectBase implements StateHolder2, PolicyState {
    public IntRecord stateRecord;

    public MutableIntStateHolder(int value) {
        ActiveSession session = Snapshots.currentSnapshot();
        IntRecord record = new IntRecord(session.snapshotId(), value);
        // Created inside a nested session, the holder also chains a record with id 1 carrying the
        // same value, so a record older than the creating snapshot exists.
        if (!(session instanceof RootSession)) {
            record.next = new IntRecord(1L, value);
        }
        this.stateRecord = record;
    }

    @Override
    public final SnapshotRecord firstRecord() {
        return this.stateRecord;
    }

    @Override
    public final SnapshotRecord mergeRecords(SnapshotRecord previous, SnapshotRecord current, SnapshotRecord applied) {
        IntRecord record2 = (IntRecord) current;
        IntRecord record3 = (IntRecord) applied;
        // Equal values merge trivially to the current record; null leaves the conflict unresolved.
        if (record2.value == record3.value) {
            return current;
        }
        return null;
    }

    @Override
    public final MutationPolicy policy() {
        return MutationPolicies.defaultPolicy;
    }

    @Override
    public final void prependRecord(SnapshotRecord record) {
        this.stateRecord = (IntRecord) record;
    }

    public final int getValue() {
        return ((IntRecord) Snapshots.readable(this.stateRecord, this)).value;
    }

    public final void setValue(int value) {
        IntRecord current = (IntRecord) Snapshots.current(this.stateRecord);
        // An equal write returns early: no record is touched and no write is reported.
        if (current.value != value) {
            ActiveSession session;
            IntRecord record = this.stateRecord;
            Object obj = Snapshots.lock;
            // The writable record is obtained and updated while Snapshots.lock is held. The write
            // is reported only after the lock is released.
            synchronized (obj) {
                session = Snapshots.currentSnapshot();
                ((IntRecord) Snapshots.overwritableRecord(record, this, session, current)).value = value;
                Unit accepted = Unit.INSTANCE;
            }
            Snapshots.notifyWrite(session, this);
        }
    }

    @Override
    public final String toString() {
        // Unlike getValue, this uses Snapshots.current without passing the state object.
        return "MutableIntState(value=" + ((IntRecord) Snapshots.current(this.stateRecord)).value + ")@" + hashCode();
    }
}
