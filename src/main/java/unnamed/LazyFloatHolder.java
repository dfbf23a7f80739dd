/*
 * Keeps a value-producing function in valueState and reports its current result as an int.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class LazyFloatHolder extends OuterFlowHost {
    public static final SyncWorker SAVER = AppUtils.rememberCachedState(new LambdaDispatcher3(24, (byte) 0),
        new StateRestorer(27));
    public final MutableState valueState;

    public LazyFloatHolder(int index, float indent, Function0 value) {
        super(indent, index);
        MutableState state = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        valueState = state;
    }

    @Override
    public final int getValue2() {
        // Calls the stored function again on every read; a fractional Number is truncated by
        // intValue, so 2.9f gives 2.
        return ((Number) ((Function0) ((ObservableState) valueState).getValue()).invoke()).intValue();
    }
}
