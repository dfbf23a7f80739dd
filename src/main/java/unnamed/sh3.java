package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Two library statics that the minifier put under one name: Compose UI's Dialog (g) and RxJavaPlugins.onError (N). */
public final class sh3 {
    private sh3() {
    }

    /** Dialog(onDismissRequest, properties, content), called with an explicit composer. */
    @SuppressWarnings("unchecked")
    public static void g(Function0 onDismissRequest, DialogProperties properties, Object content, Composer composer, int changed) {
        AndroidDialog_androidKt.Dialog((Function0<Unit>) onDismissRequest, properties,
                (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed, 0);
    }

    /** RxJavaPlugins.onError: the error that no observer can take. */
    public static void N(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
