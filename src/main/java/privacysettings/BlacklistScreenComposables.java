/*
 * Holds three composable lambdas built once at class load. Each wraps a singleton
 * BlacklistScreenLambda under a key equal to the one that lambda passes to traceEventStart. The
 * getters return whatever the public static fields currently hold.
 */
package privacysettings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class BlacklistScreenComposables {
    public static final BlacklistScreenComposables INSTANCE = new BlacklistScreenComposables();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(574075428, false, BlacklistScreenLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1180110140, false, BlacklistScreenLambda2.INSTANCE);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(881629986, false, BlacklistScreenLambda3.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    public final Function2 getLambda3() {
        return lambda3;
    }
}
