/*
 * Builds a field order without duplicates over two keyed value tables. A combined index counts
 * through primary first and then secondary. The constructor packs each distinct field into an int
 * entry. visitAll walks those entries, handing single fields their cast value and repeated fields
 * a view over the indexes they collected.
 */
package unnamed;

import java.util.Set;

public final class SchemaFieldMap extends FieldProcessor {
    public final int[] order;
    public final int count;
    public final Sha256Util primary;
    public final Sha256Util secondary;

    public SchemaFieldMap(Sha256Util primary, Sha256Util secondary) {
        this.primary = primary;
        this.secondary = secondary;

        int secondarySize = secondary.entryCount();
        // Capping the loop at 28 indexes keeps the repeat bit 1 << (4 + i) inside an int: the
        // largest i, 27, sets bit 31.
        boolean limitValue = secondarySize <= 28;
        if (!limitValue) {
            ErrorLog.failArgument("metadata size too large");
            throw null;
        }

        this.order = new int[secondarySize];
        long checked = 0;
        int count = 0;

        for (int i = 0; i < this.order.length; i++) {
            FieldKey field = this.fieldAt(i);
            // checked accumulates field masks; a mask that adds no new bit may belong to a field
            // already seen, so only then is the slower equality search run.
            long next_checked = checked | field.mask;
            boolean foundIdx = false;

            if (next_checked == checked) {
                int searchIdx = -1;
                for (int searchI = 0; searchI < count; searchI++) {
                    // The low five bits of an entry hold the index of the field it refers to.
                    if (field.equals(this.fieldAt(this.order[searchI] & 31))) {
                        searchIdx = searchI;
                        break;
                    }
                }
                if (searchIdx != -1) {
                    foundIdx = true;
                    // A repeatable field marks each later index as a bit; otherwise the later index replaces it.
                    if (field.repeatable) {
                        // Example: a repeatable field kept as entry 1 and met again at i = 3
                        // becomes 1 | (1 << 7) = 129, whose low five bits still read 1.
                        this.order[searchIdx] |= 1 << (4 + i);
                    } else {
                        this.order[searchIdx] = i;
                    }
                }
            }

            checked = next_checked;
            if (!foundIdx) {
                this.order[count] = i;
                count++;
            }
        }

        this.count = count;
    }

    @Override
    public final void visitAll(EntryVisitor visitor, VisitContext context) {
        for (int index = 0; index < this.count; index++) {
            int entry = this.order[index];

            FieldKey field = this.fieldAt(entry & 31);
            Object value;
            if (!field.repeatable) {
                // A single field's entry carries no repeat bits, so it is a plain combined index.
                // It maps to primary, or past primary's size to secondary with that size
                // subtracted.
                value = field.type.cast(
                        (entry < this.primary.entryCount() ? this.primary : this.secondary)
                                .valueAt(entry >= this.primary.entryCount() ? entry - this.primary.entryCount() : entry));
                visitor.visitSingle(field, value, context);
            } else {
                visitor.visitRepeated(field, new RepeatedValues(this, field, entry), context);
            }
        }
    }

    @Override
    public final int fieldCount() {
        return this.count;
    }

    @Override
    public final Set usedFields() {
        return new IndexedSet(this, 3);
    }

    public final FieldKey fieldAt(int i) {
        int localIndex = i < this.primary.entryCount() ? i : i - this.primary.entryCount();
        return i < this.primary.entryCount()
                ? this.primary.keyAt(localIndex)
                : this.secondary.keyAt(localIndex);
    }
}
