/*
 * Stateless singleton pointer handler for the loading overlay. LoadingView remembers it and runs
 * it as the overlay's pointer-input coroutine.
 */
package app.ui.components;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LoadingViewPointerHandler implements PointerInputEventHandler {
    public static final LoadingViewPointerHandler INSTANCE = new LoadingViewPointerHandler();

    // Detects taps without handlers so touches do not reach the content below the overlay.
    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // Passes null for the four callback slots. If the detector suspends, the suspension marker
        // is returned unchanged so the coroutine can resume later; otherwise Unit completes the
        // handler.
        Object obj = TapGestureDetectorKt.detectTapGestures$default(pointerInputScope, null, null, null, null, continuation, 15, null);
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
