/*
 * Function0 that, when invoked, updates several observable state holders from a source value; kind
 * selects one of two updates, and the result is always Unit.
 */
package unnamed;

import androidx.compose.runtime.State;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class StateUpdater implements Function0 {
    /**
     * 0 runs the conditional reset; any other value rebuilds the selected ids from the member
     * list.
     */
    public final int kind;
    public final MutableState target;
    public final MutableState textTarget;
    public final State source;
    public final MutableState flagTarget;

    public StateUpdater(MutableState sourceState, MutableState settableState, MutableState settableState2, MutableState settableState3, int i) {
        this.kind = i;
        this.source = sourceState;
        this.target = settableState;
        this.textTarget = settableState2;
        this.flagTarget = settableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Both flags are cleared only when source and target are both false; if either is
                // true, nothing changes.
                if (!((Boolean) this.source.getValue()).booleanValue() && !((Boolean) this.target.getValue()).booleanValue()) {
                    Boolean bool = Boolean.FALSE;
                    this.textTarget.setValue(bool);
                    this.flagTarget.setValue(bool);
                }
                return unit;
            default:
                // Source must hold a list of GroupMemberData here. Duplicate user ids collapse in
                // the set, and the text is cleared and the flag raised only after the set is
                // stored.
                List list = (List) this.source.getValue();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    arrayList.add(((GroupMemberData) it2.next()).getUserId());
                }
                this.target.setValue(CollectionsKt.toSet(arrayList));
                this.textTarget.setValue("");
                this.flagTarget.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
