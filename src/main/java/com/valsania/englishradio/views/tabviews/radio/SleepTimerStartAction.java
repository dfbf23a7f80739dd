/*
 * Handles the confirm action of the sleep timer sheet. It reads the current selection, launches a
 * coroutine on the given scope that works with the sheet state, and passes that selection to
 * onConfirm once the job completes.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ActionCallback2;
import unnamed.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import unnamed.MutableIntStateHolder;
import unnamed.StateHolder2;
import unnamed.ValueSource;

public final class SleepTimerStartAction implements Function0 {
    public final CoroutineScope scope;
    public final StateHolder2 selectionState;
    public final ValueSource sheetState;
    public final Function1 onConfirm;

    public SleepTimerStartAction(CoroutineScope scope, StateHolder2 selectionState, ValueSource sheetState,
            Function1 onConfirm) {
        this.scope = scope;
        this.selectionState = selectionState;
        this.sheetState = sheetState;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke() {
        int i = TimeToSleepSheetKt.defaultValue;
        // The selection is read before launching, so onConfirm gets the value from click time even
        // if the state changes while the job runs. selectionState must be a MutableIntStateHolder
        // or this cast fails.
        int selected = ((MutableIntStateHolder) selectionState).getIntValue();
        TimeToSleepSheetKt$TimeToSleepDialog$4$1$3$1$1 block = new TimeToSleepSheetKt$TimeToSleepDialog$4$1$3$1$1(
                sheetState, null);
        // The callback receives the selection once the launched job completes
        CoroutineLauncher.launch(this.scope, null, block, 3).invokeOnCompletion(new ActionCallback2(onConfirm, selected, 2));
        return Unit.INSTANCE;
    }
}
