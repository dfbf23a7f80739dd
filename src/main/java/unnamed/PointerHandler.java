/*
 * Passes a pointer input event and the stored h68 to Sha256Util.s; both kinds take the same path.
 * If that call suspends, the COROUTINE_SUSPENDED marker is returned unchanged; any other result is
 * discarded and Unit returned.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PointerHandler implements PointerInputEventHandler {
    public final int kind;
    public final h68 delegate;

    public PointerHandler(h68 handler, int i) {
        this.kind = i;
        this.delegate = handler;
    }

    @Override
    public final Object invoke(ExtendedListener xa, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Object res = Sha256Util.s(xa, delegate, continuation);
                return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : Unit.INSTANCE;
            default:
                Object res1 = Sha256Util.s(xa, delegate, continuation);
                return res1 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res1 : Unit.INSTANCE;
        }
    }
}
