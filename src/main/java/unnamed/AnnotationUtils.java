/*
 * Picks the annotations of an AnnotatedText that fall within a character range, optionally
 * filtered by a predicate on each annotation's value. Positions in the result are shifted so the
 * range start becomes 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.RangesKt;
import androidx.compose.ui.text.AnnotatedString;

public abstract class AnnotationUtils {
    public static final AnnotatedString EMPTY_ANNOTATED = new AnnotatedString("");

    /**
     * Ranges are half-open: two ranges overlap when each starts before the other ends. For
     * example, (0,5) and (4,8) overlap, but (0,5) and (5,8) do not, while (3,3) and (3,7) overlap
     * by the empty-range rule.
     */
    public static final boolean rangesOverlap(int i, int i2, int i3, int i4) {
        if (i < i4 && i3 < i2) {
            return true;
        }
        // Empty ranges count when they start at the same position.
        return (i == i2 || i3 == i4) && i == i3;
    }

    public static final List filterAnnotations(AnnotatedString annotatedText, int i, int i2, ResultHandler resultHandler) {
        boolean zBooleanValue;
        // An empty query range returns null rather than an empty list, and so does text with no
        // annotations.
        if (i == i2) {
            return null;
        }
        List list = annotatedText.annotations;
        if (list == null) {
            return null;
        }
        // A range covering the whole text needs no clipping or shifting. With no handler the
        // original list itself is returned; otherwise a filtered copy is returned.
        if (i == 0 && i2 >= annotatedText.text.length()) {
            if (resultHandler == null) {
                return list;
            }
            ArrayList arrayList = new ArrayList(list.size());
            int size = list.size();
            int i3 = 0;
            while (i3 < size) {
                Object obj = list.get(i3);
                i3++;
                if (((Boolean) resultHandler.invoke(((Record) obj).value)).booleanValue()) {
                    arrayList.add(obj);
                }
            }
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList(list.size());
        int size2 = list.size();
        int i4 = 0;
        while (i4 < size2) {
            Record record = (Record) list.get(i4);
            i4++;
            // A null handler keeps every annotation. Otherwise the handler decides on the value
            // before the range test runs.
            if (resultHandler != null) {
                zBooleanValue = ((Boolean) resultHandler.invoke(record.value)).booleanValue();
            } else {
                zBooleanValue = true;
            }
            if (zBooleanValue) {
                int i6 = record.start;
                int i7 = record.end;
                if (rangesOverlap(i, i2, i6, i7)) {
                    String tag = record.tag;
                    Value value = (Value) record.value;
                    // Kept annotations are clipped to the range and shifted to start at 0. For
                    // example, range (5,10) and annotation (3,8) give (0,3).
                    arrayList2.add(new Record(tag, RangesKt.coerceIn(i6, i, i2) - i, RangesKt.coerceIn(i7, i, i2) - i, value));
                }
            }
        }
        return arrayList2;
    }
}
