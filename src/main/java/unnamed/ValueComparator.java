/*
 * Orders two ValueItem objects of the same kind. Longs and doubles use their boxed compare
 * methods, byte arrays are compared as unsigned bytes and then by length, and lists are compared
 * element by element through recursive calls. Booleans are compared only when strict is true.
 * Items of different kinds go to Invariants.fail and yield 0, and a ValueException from an
 * accessor is rethrown as an AssertionError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ValueComparator implements Comparator {
    public final boolean strict;

    public ValueComparator(boolean strict) {
        this.strict = strict;
    }

    @Override
    public int compare(Object first, Object second) {
        int target;
        int[] seeds = new int[8];
        int seed1 = seeds[0];
        int seed2 = seeds[1];
        int seed3 = seeds[2];
        int seed4 = seeds[3];
        int seed5 = seeds[4];
        int seed6 = seeds[5];
        int seed7 = seeds[6];
        int seed8 = seeds[7];
        int mixed = HashUtils2.mix(seed2 & ~seed1 | seed3, seed1 & seed4 | seed5, seed6, seed7);
        int remainder = seed8 % 496612959;
        ValueItem leftValue = (ValueItem) first;
        ValueItem rightValue = (ValueItem) second;
        boolean sameKind = leftValue.kind == rightValue.kind;
        if (!sameKind) {
            Invariants.fail();
            return 0;
        }

        // Kind 0 is rejected; throw null raises a NullPointerException.
        if (leftValue.kind == 0) {
            throw null;
        }

        int result = remainder ^ mixed;
        int selector = leftValue.kind;
        boolean strictMode = this.strict;

        try {
            if (selector != 1) {
                if (selector == 2) {
                    return Long.compare(leftValue.getLong(), rightValue.getLong());
                }

                if (selector == 3) {
                    BytesValue leftBytes = leftValue.getBytes();
                    BytesValue rightBytes = rightValue.getBytes();
                    int idx = 0;

                    int len;
                    // Bytes compare unsigned, so 0xFF (255) sorts after 0x01. On a shared prefix
                    // such as {1,2} against {1,2,0}, length decides and the shorter array comes
                    // first.
                    while (idx < leftBytes.bytes.length && idx < rightBytes.bytes.length) {
                        len = BytesValue.toUnsigned(leftBytes.byteAt(idx));
                        int rightLen = BytesValue.toUnsigned(rightBytes.byteAt(idx));
                        target = Integer.compare(len, rightLen);
                        if (target != 0) {
                            return target;
                        }

                        ++idx;
                    }

                    return Integer.compare(leftBytes.bytes.length, rightBytes.bytes.length);
                }

                if (selector != 4) {
                    if (selector != 5) {
                        // Double.compare puts NaN above every value and -0.0 below 0.0; any other
                        // unlisted kind compares as 0.
                        return selector != 6 ? 0 : Double.compare(leftValue.getDouble(), rightValue.getDouble());
                    } else {
                        // Boolean kinds are only orderable in strict mode; otherwise an
                        // IllegalArgumentException is thrown.
                        if (!strictMode) {
                            throw new IllegalArgumentException();
                        }

                        return Boolean.compare(leftValue.getBooleanValueAlt(), rightValue.getBooleanValueAlt());
                    }
                } else {
                    List leftList = leftValue.getList();
                    List rightList = rightValue.getList();
                    // The casts require both lists to be ArrayList instances.
                    Iterator leftIterator = ((ArrayList) leftList).iterator();
                    Iterator rightIterator = ((ArrayList) rightList).iterator();

                    // Lexicographic order: the first non-zero element comparison decides, and a
                    // list that runs out first sorts first. For example, [1] against [1,2] gives
                    // -1, and equal-length equal lists give 0.
                    do {
                        if (!leftIterator.hasNext()) {
                            if (rightIterator.hasNext()) {
                                target = -1;
                            } else {
                                target = 0;
                            }

                            break;
                        }

                        if (!rightIterator.hasNext()) {
                            target = 1;
                            break;
                        }

                        Object leftItem = leftIterator.next();
                        Object rightItem = rightIterator.next();
                        int compared = compare(leftItem, rightItem);

                        target = compared;
                    } while (target == 0);
                }
            } else {
                if (!strictMode) {
                    throw new IllegalArgumentException();
                }

                return Boolean.compare(leftValue.getBooleanValue(), rightValue.getBooleanValue());
            }
        } catch (ValueException exception) {
            // A ValueException from any accessor is turned into an unchecked AssertionError
            // carrying the original as its cause.
            AssertionError localAssertionError = new AssertionError(Messages.message(""), exception);
            throw localAssertionError;
        }
        return target;
    }
}
