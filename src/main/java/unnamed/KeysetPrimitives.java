/*
 * Builds a PrimitiveSet from a keyset by grouping one primitive per primary key under its output
 * prefix. Index-check helpers throw IndexOutOfBoundsException with formatted messages.
 * createPrimitiveSet depends on KeysetValidator passing first, and for unsupported input it logs
 * through ErrorLog or Logger3 and returns null instead of throwing. The check methods share
 * positionIndexMessage for their message text.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class KeysetPrimitives {
    /**
     * Only entries whose status is PRIMARY enter the map. Each is keyed by its output prefix, and
     * entries sharing a prefix end up in one list in keyset order.
     */
    public static PrimitiveSet createPrimitiveSet(Keyset keyset, PrimitiveRegistry primitiveRegistry) throws GeneralSecurityException {
        if (KeysetValidator.validate(keyset)) {
            HashMap hashMap = new HashMap<>();
            for (int j = 0; j < keyset.entries.size(); j++) {
                final KeysetEntry entry = keyset.entryAt(j);
                if (entry.status == KeyStatusType.PRIMARY) {
                    final Key object = entry.key;
                    PrefixBytes prefix;
                    // The prefix comes from whichever factory interface the key implements; any
                    // other key type throws GeneralSecurityException naming its class and
                    // parameters.
                    if (object instanceof BaseFactory) {
                        prefix = ((BaseFactory)object).create();
                    }
                    else {
                        if (!(object instanceof SecondaryFactory)) {
                            String msg = object.getClass().getName();
                            final String value = String.valueOf(object.getParameters());
                            final int length = msg.length() + 59 + value.length();
                            String message = TextBuilder.appendAll(new StringBuilder(length), "Cannot get output prefix for key of class ", msg, " with parameters ", value);
                            throw new GeneralSecurityException(message);
                        }
                        prefix = ((SecondaryFactory)object).create();
                    }
                    // The registry builds the primitive for this entry, which is paired with the
                    // entry's id.
                    PrimitiveHandle handle = (PrimitiveHandle) primitiveRegistry.create(entry);
                    int id = entry.id;
                    final PrefixEntry mapEntry = new PrefixEntry(handle, id);
                    byte[] bytes = prefix.bytes;
                    // Only empty or five-byte prefixes are accepted; any other length logs an
                    // error and abandons the whole set by returning null.
                    if (bytes.length != 0 && bytes.length != 5) {
                        ErrorLog.error("PrefixMap only supports 0 and 5 byte prefixes");
                        return null;
                    }
                    List list;
                    // Prefixes are the map keys, so PrefixBytes equality decides which entries
                    // share a list.
                    if (hashMap.containsKey(prefix)) {
                        list = (List) hashMap.get(prefix);
                    } else {
                        list = new ArrayList<>();
                        hashMap.put(prefix, list);
                    }
                    list.add(mapEntry);
                }
            }
            // A set is returned only when the keyset's annotations have no entry for AppUrls;
            // otherwise Logger3.reportUnsupported is called and null is returned.
            if (keyset.annotations.get(AppUrls.class) == null) {
                PrimitiveHandle primary = (PrimitiveHandle) primitiveRegistry.create(keyset.getPrimaryEntry());
                keyset.getPrimaryEntry();
                PrefixMapImpl prefixMap = new PrefixMapImpl(hashMap);
                return new PrimitiveSet(prefixMap);
            }
            Logger3.reportUnsupported();
            return null;
        }
        // Reached when validation fails, in which case no map is built.
        ErrorLog.error("keyset doesn't contain a valid primary key");
        return null;
    }

    /**
     * Passes when 0 <= i < j and otherwise throws with a message naming the broken bound; for
     * example, i = 5 and j = 3 give "index (5) must be less than size (3)". A negative size with a
     * non-negative index instead goes to ErrorLog.fail, after which the method returns.
     */
    public static void checkElementIndex(final int i, final int j) {
        if (i >= 0 && i < j) {
            return;
        }
        String p;
        if (i >= 0) {
            if (j < 0) {
                int length = String.valueOf(j).length() + 15;
                ErrorLog.fail(TextBuilder.appendValue(new StringBuilder(length), "negative size: ", j));
                return;
            }
            p = StringFormatter.format("%s (%s) must be less than size (%s)", "index", i, j);
        }
        else {
            p = StringFormatter.format("%s (%s) must not be negative", "index", i);
        }
        throw new IndexOutOfBoundsException(p);
    }

    /**
     * Checks that start i and end b satisfy 0 <= i <= b <= j. The start is checked first, then the
     * end, and the order is reported only when both lie in range; for example, i = 3, b = 1, j = 5
     * give "end index (1) must not be less than start index (3)".
     */
    public static void checkPositionIndexes(final int i, final int b, final int j) {
        if (i >= 0 && b >= i && b <= j) {
            return;
        }
        String p;
        if (i < 0 || i > j) {
            p = positionIndexMessage(i, j, "start index");
        }
        else if (b < 0 || b > j) {
            p = positionIndexMessage(b, j, "end index");
        }
        else {
            p = StringFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(b), Integer.valueOf(i));
        }
        throw new IndexOutOfBoundsException(p);
    }

    /**
     * Builds the message for a position outside 0 to j. A negative position is reported first,
     * then a position past the size; a negative size goes to ErrorLog.fail and null is returned.
     */
    public static String positionIndexMessage(final int i, final int j, final String s) {
        if (i < 0) {
            return StringFormatter.format("%s (%s) must not be negative", s, i);
        }
        if (j >= 0) {
            return StringFormatter.format("%s (%s) must not be greater than size (%s)", s, i, j);
        }
        int length = String.valueOf(j).length();
        ErrorLog.fail(TextBuilder.appendValue(new StringBuilder(length + 15), "negative size: ", j));
        return null;
    }
}
