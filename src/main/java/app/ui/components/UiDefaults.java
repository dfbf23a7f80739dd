/*
 * Shared constants: a mutable state flow that starts as an empty list, and an int constant of 8.
 */
package app.ui.components;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class UiDefaults {
    public static final UiDefaults INSTANCE = new UiDefaults();
    /**
     * One flow instance shared by every user, so a value set through it is seen by every
     * collector.
     */
    public static final MutableStateFlow emptyItems = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public static final int defaultSize = 8;
}
