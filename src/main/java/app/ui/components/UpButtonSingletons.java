/*
 * Keeps one shared composable wrapper around UpButtonLambda, created at class load under the key
 * used in that lambda's trace event.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class UpButtonSingletons {
    public static final UpButtonSingletons INSTANCE = new UpButtonSingletons();
    public static Function2 upButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1826803091, false, UpButtonLambda.INSTANCE);

    public final Function2 getUpButtonLambda() {
        return upButtonLambda;
    }
}
