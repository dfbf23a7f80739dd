/*
 * Holds six composable lambda singletons, each built once when the class loads by wrapping the
 * matching BlogListLambda1 to BlogListLambda6 singleton with
 * ComposableLambdaKt.composableLambdaInstance, using a fixed numeric key and a tracking flag of
 * false. Each getter returns the current value of its static field. The fields are public and not
 * final, so reassigning one changes what later getter calls hand out.
 */
package app.blog.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class BlogListComposables {
    public static final BlogListComposables INSTANCE = new BlogListComposables();
    /**
     * Each key given here is the same number its lambda passes to traceEventStart, for example
     * 1781717793 for BlogListLambda1, so registration and tracing refer to the same key.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1781717793, false, BlogListLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1740207552, false, BlogListLambda2.INSTANCE);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(-967165601, false, BlogListLambda3.INSTANCE);
    public static Function2 lambda4 = ComposableLambdaKt.composableLambdaInstance(1713153563, false, BlogListLambda4.INSTANCE);
    public static Function2 lambda5 = ComposableLambdaKt.composableLambdaInstance(-1380672390, false, BlogListLambda5.INSTANCE);
    public static Function2 lambda6 = ComposableLambdaKt.composableLambdaInstance(-980326498, false, BlogListLambda6.INSTANCE);

    public final Function2 getLambda1$app_fullRelease() {
        return lambda1;
    }

    public final Function2 getLambda2$app_fullRelease() {
        return lambda2;
    }

    public final Function2 getLambda3$app_fullRelease() {
        return lambda3;
    }

    public final Function2 getLambda4$app_fullRelease() {
        return lambda4;
    }

    public final Function2 getLambda5$app_fullRelease() {
        return lambda5;
    }

    public final Function2 getLambda6$app_fullRelease() {
        return lambda6;
    }
}
