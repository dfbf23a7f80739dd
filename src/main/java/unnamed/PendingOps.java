/*
 * Coalesces consecutive composer edits before they reach the OpBuilder held by writerHolder. Skips
 * pile up in a counter, removals sharing a start merge into one range, and objects collect in a
 * list. flushRemove calls flush before writing its own op, so earlier skips and objects land ahead
 * of the remove or move. The value -1 in removeStart, moveFrom and moveTo means nothing is
 * pending, and seekOffset records how far the writer has already been advanced.
 */
package unnamed;

import java.util.ArrayList;
import androidx.compose.runtime.Composer;

/**
 * Batches pending skip, remove and move operations before writing them out.
 */
public final class PendingOps {
    public final Composer composer;
    public boolean canBatch;
    public Preconditions2 writerHolder;
    public final GapBuffer opBuffer;
    public int seekOffset;
    public final ArrayList pending;
    public int pendingSkip;
    public int removeStart;
    public int removeCount;
    public int moveFrom;
    public boolean pendingActive;
    public int moveTo;

    public PendingOps(final Composer composer, final Preconditions2 preconditions2) {
        this.composer = composer;
        this.writerHolder = preconditions2;
        this.opBuffer = new GapBuffer(2, false);
        this.canBatch = true;
        this.pending = new ArrayList<Object>();
        this.removeStart = -1;
        this.moveFrom = -1;
        this.moveTo = -1;
    }

    /**
     * Settles any pending removal first. It then drops the most recent pending object or, when the
     * list is empty, counts one more skip; two calls on an empty list leave pendingSkip at 2.
     */
    public final void clearPending() {
        this.flushRemove();
        ArrayList list = this.pending;
        if (!list.isEmpty()) {
            list.remove(list.size() - 1);
        } else {
            this.pendingSkip++;
        }
    }

    /**
     * Writes the skip count as one SetIntOp, then copies the pending objects into an array for a
     * single ObjectsOp. Both are cleared afterwards so the same data is never written twice.
     */
    public final void flush() {
        int pendingSkip = this.pendingSkip;
        if (pendingSkip > 0) {
            OpBuilder writer = this.writerHolder.writer;
            writer.beginOp(SetIntOp.DEFAULT);
            // The slot index is intPos minus the top frame's base, the same addressing every op in
            // this class uses for its first int.
            writer.ints[writer.intPos - writer.frames[writer.frameDepth - 1].base] = pendingSkip;
            this.pendingSkip = 0;
        }
        ArrayList pending = this.pending;
        if (!pending.isEmpty()) {
            Preconditions2 writerHolder = this.writerHolder;
            int size = pending.size();
            Object[] values = new Object[size];
            for (int i = 0; i < size; i++) {
                values[i] = pending.get(i);
            }
            if (size != 0) {
                OpBuilder writer = writerHolder.writer;
                writer.beginOp(ObjectsOp.DEFAULT);
                OpArgs.putObjects(writer, 0, values);
            }
            pending.clear();
        }
    }

    /**
     * Does nothing unless removeCount is positive. A run with removeStart >= 0 becomes a RangeOp
     * of (start, count); otherwise it is written as a PairOp of (moveFrom, moveTo, count).
     * Afterwards the markers return to -1 and the count to 0.
     */
    public final void flushRemove() {
        int removeCount = this.removeCount;
        if (removeCount > 0) {
            int removeStart = this.removeStart;
            if (removeStart >= 0) {
                this.flush();
                OpBuilder writer = this.writerHolder.writer;
                writer.beginOp(RangeOp.DEFAULT);
                int base = writer.intPos - writer.frames[writer.frameDepth - 1].base;
                writer.ints[base] = removeStart;
                writer.ints[base + 1] = removeCount;
                this.removeStart = -1;
            } else {
                int moveTo = this.moveTo;
                int moveFrom = this.moveFrom;
                this.flush();
                OpBuilder writer2 = this.writerHolder.writer;
                writer2.beginOp(PairOp.DEFAULT);
                int base2 = writer2.intPos - writer2.frames[writer2.frameDepth - 1].base;
                int[] iArr = writer2.ints;
                // The ints are laid out as moveFrom, moveTo, count. For example, from 3 and to 7
                // with count 2 stores 3, 7, 2.
                iArr[base2 + 1] = moveTo;
                iArr[base2] = moveFrom;
                iArr[base2 + 2] = removeCount;
                this.moveFrom = -1;
                this.moveTo = -1;
            }
            this.removeCount = 0;
        }
    }

    /**
     * Advances the writer to the composer state's max when b is true, or its min otherwise, by
     * emitting the distance from seekOffset and then recording the target. For example, seekOffset
     * 4 with target 10 writes 6 and sets seekOffset to 10. A zero distance writes nothing, and a
     * target behind seekOffset is logged without writing.
     */
    public final void seekTo(final boolean b) {
        RangeState dVar = this.composer.state;
        int dMax = b ? dVar.max : dVar.min;
        int i = dMax - this.seekOffset;
        if (i < 0) {
            ComposeErrorLogger.log("Tried to seek backward");
        }
        if (i > 0) {
            OpBuilder writer = this.writerHolder.writer;
            writer.beginOp(DefaultPatternOp.DEFAULT);
            writer.ints[writer.intPos - writer.frames[writer.frameDepth - 1].base] = i;
            this.seekOffset = dMax;
        }
    }

    /**
     * Counts of zero or less are ignored, and a negative index is logged but still recorded. A
     * removal starting where the pending one starts extends it, so removeAt(5, 2) followed by
     * removeAt(5, 3) yields one range (5, 5). Any other start flushes the pending run first.
     */
    public final void removeAt(final int i, final int i2) {
        if (i2 > 0) {
            if (i >= 0) {
            } else {
                ComposeErrorLogger.log("Invalid remove index " + i);
            }
            int removeStart = this.removeStart;
            if (removeStart == i) {
                this.removeCount += i2;
                return;
            }
            this.flushRemove();
            this.removeStart = i;
            this.removeCount = i2;
        }
    }
}
