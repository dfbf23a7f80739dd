/*
 * Holds three composable lambdas built once at class load. Each wraps a singleton
 * MemberStatusScreenLambda under a key equal to the one that lambda passes to traceEventStart. The
 * getters return whatever the public static fields currently hold.
 */
package privacysettings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class MemberStatusScreenComposables {
    public static final MemberStatusScreenComposables INSTANCE = new MemberStatusScreenComposables();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1212020385, false, MemberStatusScreenLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1977914879, false, MemberStatusScreenLambda2.INSTANCE);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(-2135432220, false, MemberStatusScreenLambda3.INSTANCE);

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
