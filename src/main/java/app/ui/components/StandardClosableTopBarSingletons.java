/*
 * Creates two separate composable wrappers, one for each close-icon lambda. Each is keyed by the
 * number in its lambda's trace event, so two call sites can each share one instance.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * Close-button composable singletons used by top bar actions.
 */
public final class StandardClosableTopBarSingletons {
    public static final StandardClosableTopBarSingletons INSTANCE = new StandardClosableTopBarSingletons();
    /**
     * The two keys must stay distinct, and each must match the traceEventStart key of the lambda
     * it wraps.
     */
    public static Function2 standardCloseLambda1 = ComposableLambdaKt.composableLambdaInstance(57783255, false, StandardClosableTopBarLambda1.INSTANCE);
    public static Function2 standardCloseLambda2 = ComposableLambdaKt.composableLambdaInstance(-1800813180, false, StandardClosableTopBarLambda2.INSTANCE);

    public final Function2 getStandardCloseLambda1() {
        return standardCloseLambda1;
    }

    public final Function2 getStandardCloseLambda2() {
        return standardCloseLambda2;
    }
}
