package privacysettings;

import kotlin.jvm.functions.Function2;

public final class ChatSettingsScreenComposables {
    public static final ChatSettingsScreenComposables INSTANCE = new ChatSettingsScreenComposables();
    /**
     * Each lambda is created once at class load, keyed by the same integer its trace call passes
     * to ComposerKt.n.
     */
    public static Function2 lambda1 = A0.z_2.b(-400600526, false, ChatSettingsScreenLambda1.INSTANCE);
    public static Function2 lambda2 = A0.z_2.b(704431506, false, ChatSettingsScreenLambda2.INSTANCE);
    public static Function2 lambda3 = A0.z_2.b(62014324, false, ChatSettingsScreenLambda3.INSTANCE);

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
