/*
 * Maps eleven nullable Long slots to and from a HashMap keyed by the Integer indexes 0 to 10. The
 * constructor fills the slots from a parsed map, and toMap writes them back out.
 */
package unnamed;

import java.util.HashMap;

/**
 * Record of eleven Long values keyed by index 0 to 10.
 */
public final class LongMapRecord extends IndexedRecord {
    public Long slot0;
    public Long slot1;
    public Long slot2;
    public Long slot3;
    public Long slot4;
    public Long slot5;
    public Long slot6;
    public Long slot7;
    public Long slot8;
    public Long slot9;
    public Long slot10;
    public LongMapRecord(String taskId) {
        super(27);
        HashMap value = IndexedRecord.parseMap(taskId);
        // When parsing gives no map, all eleven slots stay null.
        if (value != null) {
            // Lookups use boxed Integer keys, so a map keyed by Long or String finds nothing and
            // leaves the slot null. A value that is present but not a Long throws
            // ClassCastException.
            slot0 = (Long) value.get(0);
            slot1 = (Long) value.get(1);
            slot2 = (Long) value.get(2);
            slot3 = (Long) value.get(3);
            slot4 = (Long) value.get(4);
            slot5 = (Long) value.get(5);
            slot6 = (Long) value.get(6);
            slot7 = (Long) value.get(7);
            slot8 = (Long) value.get(8);
            slot9 = (Long) value.get(9);
            slot10 = (Long) value.get(10);
        }
    }
    @Override
    public final HashMap toMap() {
        HashMap value = new HashMap();
        // Null slots are still put, so the result always has all eleven keys, for example 5 mapped
        // to null when slot5 is unset.
        value.put(0, slot0);
        value.put(1, slot1);
        value.put(2, slot2);
        value.put(3, slot3);
        value.put(4, slot4);
        value.put(5, slot5);
        value.put(6, slot6);
        value.put(7, slot7);
        value.put(8, slot8);
        value.put(9, slot9);
        value.put(10, slot10);
        return value;
    }
}
