package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compose UI's Dialog for the recovered Kotlin files, which pass the composer themselves. */
public final class DialogHandOn {
    private DialogHandOn() {
    }

    /** Dialog(onDismissRequest, properties, content), called with an explicit composer. */
    @SuppressWarnings("unchecked")
    public static void Dialog(Function0 onDismissRequest, DialogProperties properties, Object content, Composer composer, int changed) {
        AndroidDialog_androidKt.Dialog((Function0<Unit>) onDismissRequest, properties,
                (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed, 0);
    }
}
