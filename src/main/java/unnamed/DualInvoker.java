/*
 * Stores the arguments of one of two composable calls and, when invoked with a Composer and an
 * Integer that is unboxed and ignored, makes that call again and returns Unit. Each constructor
 * fixes kind. The shared fields first, second and third are cast back to the types that
 * constructor stored, so their meaning depends on kind.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/* Recomposition callback; kind selects which of the two composables is invoked again. */
public final class DualInvoker implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 action;
    public final long value;
    public final int changed;
    public final int defaultFlags;

    /**
     * This is the kind 1 form for DatedListSection.Content. Here third holds a Date and second a
     * Modifier3.
     */
    public DualInvoker(Function0 function0, List list, Modifier modifier, Date date, long j, int i, int i2) {
        this.kind = 1;
        this.action = function0;
        this.first = list;
        this.second = modifier;
        this.third = date;
        this.value = j;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Function2 content = (Function2) this.third;
                ((Integer) obj2).intValue();
                // The low bit is set on the captured changed flags before updateChangedFlags.
                // defaultFlags are passed through as captured.
                ListItem.LabeledField((String) this.first, (String) this.second, this.value, this.action, content, (Composer) obj, LabelComposable.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                DatedListSection.Content(this.action, (List) this.first, (Modifier) this.second, (Date) this.third, this.value, (Composer) obj, LabelComposable.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * This is the kind 0 form for ListItem.LabeledField. Here third holds the content Function2
     * and first and second are strings.
     */
    public DualInvoker(String str, String str2, long j, Function0 function0, Function2 function2, int i, int i2) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.value = j;
        this.action = function0;
        this.third = function2;
        this.changed = i;
        this.defaultFlags = i2;
    }
}
