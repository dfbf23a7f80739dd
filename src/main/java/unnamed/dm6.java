package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import io.reactivex.rxjava3.exceptions.Exceptions;

/** Two library statics that the minifier put under one name: RxJava's Exceptions.throwIfFatal (D) and Compose UI's painterResource (C). */
public final class dm6 {
    private dm6() {
    }

    /** Exceptions.throwIfFatal: rethrows a VirtualMachineError, ThreadDeath or LinkageError. */
    public static void D(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /** painterResource(id), called with an explicit composer. */
    public static Painter C(int id, int changed, Composer composer) {
        return PainterResources_androidKt.painterResource(id, composer, changed);
    }
}
