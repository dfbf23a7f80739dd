package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** kotlinx.coroutines' Flow.distinctUntilChanged for the recovered Kotlin files. */
public final class FlowHandOn {
    private FlowHandOn() {
    }

    /** Flow.distinctUntilChanged(). */
    public static <T> Flow<T> distinctUntilChanged(Flow<? extends T> flow) {
        return FlowKt.distinctUntilChanged(flow);
    }
}
