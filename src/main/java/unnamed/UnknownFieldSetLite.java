/*
 * Keeps protobuf fields that have no known schema entry as parallel arrays of tags and values,
 * where each tag packs the field number (tag >>> 3) with the wire type (tag & 7). Values are a
 * Long for wire types 0 and 1, a CodedMessage for 2, a nested set for groups (3) and an Integer
 * for 5. addField appends only while the set is mutable, growing both arrays through
 * ensureCapacity. writeTo and getSerializedSize walk the same entries in order, the latter caching
 * its total, and equals and hashCode use just the first count entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * A shared empty set with zero-length arrays that is not mutable, so addField on it goes to
     * MessageChecks.checkMutable instead of appending.
     */
    public static final UnknownFieldSetLite EMPTY = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    public int count;
    public int memoizedSize = -1;
    public boolean mutable;
    public Object[] objects;
    public int[] tags;

    public UnknownFieldSetLite(int count, int[] tags, Object[] objects, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    public static UnknownFieldSetLite newMutableInstance() {
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    public final void writeTo(Sink sink) throws IOException {
        AbstractCodedWriter writer = (AbstractCodedWriter) sink.writer;
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                Object value = this.objects[i];
                // For example, tag 26 splits into field number 3 and wire type 2.
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                switch (wireType) {
                    case 0:
                        writer.writeUInt64Field(fieldNumber, ((Long) value).longValue());
                        break;
                    case 1:
                        writer.writeTagRawField(fieldNumber, ((Long) value).longValue());
                        break;
                    case 2:
                        writer.writeMessageField(fieldNumber, (CodedMessage) value);
                        break;
                    case 3:
                        // A group is written as a tag with wire type 3 (start group), then the
                        // nested fields, then a tag with wire type 4 (end group), both under the
                        // same field number.
                        writer.writeMessageSetField(fieldNumber, 3);
                        ((UnknownFieldSetLite) value).writeTo(sink);
                        writer.writeMessageSetField(fieldNumber, 4);
                        break;
                    case 4:
                    default:
                        // Wire type 4 on its own and the values 6 and 7 are not accepted; the
                        // problem is reported, and the remaining entries are not written.
                        DebugProbes.reportUnknownWireType(new UnknownWireTypeException());
                        return;
                    case 5:
                        writer.writeBytesRangeField(fieldNumber, ((Integer) value).intValue());
                        break;
                }
            }
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size == -1) {
            int total = 0;
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                int wireType = tag & 7;
                int fieldNumber = tag >>> 3;
                // (352 - 9 * leadingZeros) >>> 6 is the varint length of the tag
                switch (wireType) {
                    case 0: {
                        long longValue = ((Long) this.objects[i]).longValue();
                        // The value's varint length uses the same trick on 64 bits: 0 gives (640 -
                        // 576) >>> 6 = 1 byte, 300 gives (640 - 495) >>> 6 = 2 bytes, and any
                        // negative value gives 10. For the tag, field 1 gives (352 - 252) >>> 6 =
                        // 1 byte and field 16 gives 2.
                        total = ((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6)
                                + ((640 - Long.numberOfLeadingZeros(longValue) * 9) >>> 6) + total;
                        break;
                    }
                    case 1: {
                        ((Long) this.objects[i]).longValue();
                        total = ((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6) + 8 + total;
                        break;
                    }
                    case 2: {
                        CodedMessage codedMessage = (CodedMessage) this.objects[i];
                        int tagZeros = Integer.numberOfLeadingZeros(fieldNumber << 3) * 9;
                        int messageSize = codedMessage.getSerializedSize();
                        // Length-delimited entries count the tag, a length prefix sized from
                        // messageSize by Formatter.computeRounded, and the messageSize body bytes.
                        total = ((352 - tagZeros) >>> 6)
                                + ((Formatter.computeRounded(messageSize, 9, 352) >>> 6) + messageSize) + total;
                        break;
                    }
                    case 3: {
                        int tagZeros = Integer.numberOfLeadingZeros(fieldNumber << 3) * 9;
                        int groupSize = ((UnknownFieldSetLite) this.objects[i]).getSerializedSize();
                        int tagSize = (352 - tagZeros) >>> 6;
                        // tagSize is passed twice because writeTo emits both a start tag and an
                        // end tag for the group, and the nested set's own size is added on top.
                        total = AppUtils3.sum(tagSize, tagSize, groupSize, total);
                        break;
                    }
                    case 4:
                    default:
                        Dispatcher2.reportUnknown(new UnknownWireTypeException());
                        // An unknown wire type returns 0 without caching, so the next call scans
                        // the entries again.
                        return 0;
                    case 5: {
                        ((Integer) this.objects[i]).intValue();
                        total += ((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6) + 4;
                        break;
                    }
                }
            }
            this.memoizedSize = total;
            return total;
        }
        return size;
    }

    public final void addField(int tag, Object value) {
        if (this.mutable) {
            // The tag and value are appended at index count after room is made for one more entry,
            // which keeps tags and objects aligned by index.
            ensureCapacity(this.count + 1);
            int[] tags = this.tags;
            int index = this.count;
            tags[index] = tag;
            this.objects[index] = value;
            this.count = index + 1;
            return;
        }
        MessageChecks.checkMutable();
    }

    public final void ensureCapacity(int minCapacity) {
        int[] tags = this.tags;
        if (minCapacity > tags.length) {
            int count = this.count;
            // The arrays grow to 1.5 times count when that covers minCapacity, with a floor of 8:
            // count 8 needing 9 grows to 12, and a zero-length set needing 1 grows to 8.
            int grown = (count / 2) + count;
            if (grown >= minCapacity) {
                minCapacity = grown;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            this.tags = Arrays.copyOf(tags, minCapacity);
            this.objects = Arrays.copyOf(this.objects, minCapacity);
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && (other instanceof UnknownFieldSetLite)) {
            UnknownFieldSetLite that = (UnknownFieldSetLite) other;
            int count = this.count;
            // Only the first count entries are compared, so spare array capacity never affects
            // equality; values are compared with their own equals.
            if (count == that.count) {
                int[] tags = this.tags;
                int[] otherTags = that.tags;
                for (int i = 0; i < count; i++) {
                    if (tags[i] != otherTags[i]) {
                        return false;
                    }
                }
                Object[] objects = this.objects;
                Object[] otherObjects = that.objects;
                int size = this.count;
                for (int i = 0; i < size; i++) {
                    if (!objects[i].equals(otherObjects[i])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        int count = this.count;
        int objectsHash = 17;
        // 527 is 17 * 31, so this is (17 * 31 + count) * 31; count, tags and values all feed the
        // hash, the same data that equals compares.
        int countHash = (count + 527) * 31;
        int[] tags = this.tags;
        int tagsHash = 17;
        for (int i = 0; i < count; i++) {
            tagsHash = (tagsHash * 31) + tags[i];
        }
        int combined = (countHash + tagsHash) * 31;
        Object[] objects = this.objects;
        int size = this.count;
        for (int i = 0; i < size; i++) {
            objectsHash = (objectsHash * 31) + objects[i].hashCode();
        }
        return combined + objectsHash;
    }
}
