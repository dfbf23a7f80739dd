/*
 * Holds three composable lambdas built once at class load. Each wraps a singleton
 * ChatSettingsScreenLambda under a key equal to the one that lambda passes to traceEventStart. The
 * getters return whatever the public static fields currently hold.
 */
package privacysettings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ChatSettingsScreenComposables {
    public static final ChatSettingsScreenComposables INSTANCE = new ChatSettingsScreenComposables();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-400600526, false, ChatSettingsScreenLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(704431506, false, ChatSettingsScreenLambda2.INSTANCE);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(62014324, false, ChatSettingsScreenLambda3.INSTANCE);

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
