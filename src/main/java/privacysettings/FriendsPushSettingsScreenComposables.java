/*
 * Holds two composable lambdas built once at class load. Each wraps a singleton
 * FriendsPushSettingsScreenLambda under its traced key. The getters return whatever the public
 * static fields currently hold.
 */
package privacysettings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class FriendsPushSettingsScreenComposables {
    public static final FriendsPushSettingsScreenComposables INSTANCE = new FriendsPushSettingsScreenComposables();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(2122646373, false, FriendsPushSettingsScreenLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(2109959173, false, FriendsPushSettingsScreenLambda2.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
