/*
 * Holds one shared composable wrapper around CloseButtonLambda. It is built once at class load,
 * with the key from that lambda's trace event and tracked set to false.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CloseButtonSingletons {
    public static final CloseButtonSingletons INSTANCE = new CloseButtonSingletons();
    public static Function2 closeButtonLambda = ComposableLambdaKt.composableLambdaInstance(277805551, false, CloseButtonLambda.INSTANCE);

    public final Function2 getCloseButtonLambda() {
        return closeButtonLambda;
    }
}
